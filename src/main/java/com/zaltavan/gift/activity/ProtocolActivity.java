/*
 * Shows a fixed user agreement on its own screen. onCreate inflates the layout, binds the text
 * view with ButterKnife and then calls initView. initView fills that view with one long literal
 * and makes it scroll. Nothing is loaded from resources or the network, so the wording changes
 * only when the code changes.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavan.gift.R;

public class ProtocolActivity extends BaseActivity {
    /**
     * Injected by ButterKnife.bind in onCreate; it stays null until that call, so nothing may
     * touch it earlier.
     */
    @BindView(R.id.textView_user_protocol)
    TextView textViewUserProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Binding has to come after setContentView, because ButterKnife finds the view in the
        // inflated layout. initView has to come after binding, because it reads
        // textViewUserProtocol.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The lint suppression covers setText with concatenated literal text, which is hard-coded here
     * and so is never localized.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        setBackBtn();
        setTitle("用户协议");
        // The agreement is one concatenation of literals in eight numbered sections. Each clause
        // and section heading begins with "\n" to force a line break, and some pieces end with
        // stray spaces before it.
        textViewUserProtocol.setText("一、总则" + "\n1.1 幸运盒子的所有权和运营权归示例网络科技股份公司所有。 " + "\n1.2 用户在注册之前，应当仔细阅读本协议，并同意遵守本协议后方可成为注册用户。一旦注册成功，则用户与幸运盒子之间自动形成协议关系，用户应当受本协议的约束。" +
                "用户在使用特殊的服务或产品时，应当同意接受相关协议后方能使用。 " + "\n1.3 本协议则可由幸运盒子随时更新，用户应当及时关注并同意本站不承担通知义务。本站的通知、公告、声明或其它类似内容是本协议的一部分。" + "\n" +
                "二、服务内容" + "\n2.1 幸运盒子的具体内容由本站根据实际情况提供。 " + "\n2.2 本站仅提供相关的网络服务，除此之外与相关网络服务有关的设备(如个人电脑、手机、及其他与接入互联网或移动网有关的装置)及所需的费用" +
                "(如为接入互联网而支付的电话费及上网费、为使用移动网而支付的手机费)均应由用户自行负担。" + "\n" + "三、用户帐号" + "\n3.1 经本站注册系统完成注册程序即成为正式用户，可以获得本站规定用户所应享有的一切权限。幸运盒子有权对会员的权限设计进行变更。 " +
                "\n3.2用户有义务保证密码和帐号的安全，用户利用该密码和帐号所进行的一切活动引起的任何损失或损害，由用户自行承担全部责任，本站不承担任何责任。" +
                "如用户发现帐号遭到未授权的使用或发生其他任何安全问题，应立即修改帐号密码并妥善保管，如有必要，请通知本站。因黑客行为或用户的保管疏忽导致帐号非法使用，本站不承担任何责任。" + "\n" +
                "四、使用规则" + "\n4.1 遵守中华人民共和国相关法律法规，包括但不限于《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》、" +
                "《最高人民法院关于审理涉及计算机网络著作权纠纷案件适用法律若干问题的解释(法释[2004]1号)》、《全国人大常委会关于维护互联网安全的决定》、《互联网电子公告服务管理规定》、" +
                "《互联网新闻信息服务管理规定》、《互联网著作权行政保护办法》和《信息网络传播权保护条例》等有关计算机互联网规定和知识产权的法律和法规、实施办法。" + " \n" +
                "五、隐私保护" + "\n5.1 本站不对外公开或向第三方提供单个用户的注册资料及用户在使用网络服务时存储在本站的非公开内容，但下列情况除外：" + "(1)事先获得用户的明确授权；" + " \n" +
                "(2)根据有关的法律法规要求；" + "\n(3)按照相关政府主管部门的要求；" + "\n(4)为维护社会公众的利益。" + "\n5.2 本站可能会与第三方合作向用户提供相关的网络服务，在此情况下，" +
                "如该第三方同意承担与本站同等的保护用户隐私的责任，则本站有权将用户的注册资料等提供给该第三方。" + "\n5.3 在不透露单个用户隐私资料的前提下，本站有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。" + "\n" + "六、版权声明" +
                "\n6.1 本站的文字、图片、音频、视频等版权均归示例网络科技股份公司享有或与作者共同享有，未经本站许可，不得任意转载。" + " \n6.2 本站特有的标识、版面设计、编排方式等版权均属示例网络科技股份公司享有，" +
                "未经本站许可，不得任意复制或转载。 \n6.3 使用本站的任何内容均应注明“来源于幸运盒子”及署上作者姓名，按法律规定需要支付稿酬的，" +
                "应当通知本站及作者及支付稿酬，并独立承担一切法律责任。" + "\n6.4 本站享有所有作品用于其它用途的优先权，包括但不限于网站、电子杂志、平面出版等，但在使用前会通知作者，" +
                "并按同行业的标准支付稿酬。" + "\n6.5 本站所有内容仅代表作者自己的立场和观点，与本站无关，由作者本人承担一切法律责任。 " + "\n" +
                "七、责任声明" + "\n7.1 用户明确同意其使用本站网络服务所存在的风险及一切后果将完全由用户本人承担，幸运盒子对此不承担任何责任。 " + "\n7.2 本站无法保证网络服务一定能满足用户的要求，" +
                "也不保证网络服务的及时性、安全性、准确性。" + " \n7.3 本站不保证为方便用户而设置的外部链接的准确性和完整性，同时，对于该等外部链接指向的不由本站实际控制的任何网页上的内容，本站不承担任何责任。" +
                "\n7.4 对于因不可抗力或本站不能控制的原因造成的网络服务中断或其它缺陷，本站不承担任何责任，但将尽力减少因此而给用户造成的损失和影响。" +
                "\n7.5 对于站向用户提供的下列产品或者服务的质量缺陷本身及其引发的任何损失，本站无需承担任何责任：" + "(1)本站向用户免费提供的各项网络服务；" + " \n" +
                "(2)本站向用户赠送的任何产品或者服务。" + "\n7.6 本站有权于任何时间暂时或永久修改或终止本服务(或其任何部分)，而无论其通知与否，本站对用户和任何第三人均无需承担任何责任。" + "\n" +
                "八、附则" + "\n8.1 本协议的订立、执行和解释及争议的解决均应适用中华人民共和国法律。 " + "\n8.2 如本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，本协议的其余条款仍应有效并且有约束力。" +
                "\n8.3 本协议解释权及修订权归示例网络科技股份公司所有。");
        // ScrollingMovementMethod lets the TextView scroll its own content by touch. Without it,
        // text longer than the view's height would be cut off with no way to reach the later
        // sections.
        textViewUserProtocol.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
