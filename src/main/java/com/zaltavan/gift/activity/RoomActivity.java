/*
 * Shows one room of prize boxes. It reads the login token, user id and music setting from SPUtils,
 * takes the room id, number, chat room id and is_public flag from the launching Intent, and builds
 * a pager of room fragments with a tab strip bound to it. On creation it also posts for the prize
 * notice and fills the notice text. A top-right menu, chosen by is_public, offers a WeChat
 * invitation, copying or arranging the room, and the rules page; copy and arrange post to the
 * server and may relaunch this activity with new extras. The music service runs between onResume
 * and onStop.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.gift.R;
import com.zaltavan.gift.adapter.MyPagerAdapter;
import com.zaltavan.gift.application.MyApplication;
import com.zaltavan.gift.fragment.GiftDetailFragment;
import com.zaltavan.gift.fragment.RoomDummyFragment;
import com.zaltavan.gift.model.CopyRoomPOJO;
import com.zaltavan.gift.model.NoticeWinPOJO;
import com.zaltavan.gift.service.MediaService;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.ScaleTransitionPagerTitleView;
import com.zaltavan.gift.util.ToastUitls;
import com.zaltavan.gift.util.WRKShareUtil;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Call;

/**
 * 房间
 */
public class RoomActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    private static final int MSG_LOAD_IM = 1;
    private Activity mContext;
    /**
     * Room id sent to every request and to the fragments; inside the request callbacks below, an
     * int parameter also named id hides this field.
     */
    private String id = "";
    /**
     * Holds the same extra as id, so the arrange callback, where id means the callback's int, can
     * still pass the room id on.
     */
    private String id_intent = "";
    private String number = "";
    private String chatroom_id = "";
    private String is_public = "0";//"1"时菜单显示整理房间
    private String api_token = "";
    private String nickname = "";
    private String music = "";
    /**
     * Logged-in user id; the value "1" drops the fourth tab and its fragment.
     */
    private String uid = "";

    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.textView_winPast)
    TextView textViewWinPast;
    @BindView(R.id.view_pop)
    View viewPop;
    @BindView(R.id.relativeLayout_notice)
    RelativeLayout relativeLayoutNotice;
    @BindView(R.id.textView_notice)
    TextView textViewNotice;

    /**
     * Pages in tab order; its size must equal mDataList's, three when uid is "1" and four
     * otherwise, or titles and pages would not line up.
     */
    private List<Fragment> totalList = new ArrayList<>();//fragment
    private static final String[] CHANNELS = new String[]{"全部", "已售", "未售", "清单"};
    private static final String[] CHANNELS2 = new String[]{"全部", "已售", "未售"};
    /**
     * Replaced in initTabs by the label list that fits uid.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * This activity, kept in a field so it can be handed to AlertView from inside an anonymous
     * callback, where this would mean the callback.
     */
    private RoomActivity dialogListener = this;
    /**
     * Set from the copy response just before the dialog is shown, so onItemClick reads a filled
     * value.
     */
    private CopyRoomPOJO.DataBean copyData;
    /**
     * Lets onItemClick tell the copy dialog apart from any other source of clicks.
     */
    private AlertView mAlertViewGoto;
    /**
     * Built in initData only when is_public is "0" or "1"; both title buttons open it.
     */
    private TopRightMenu mTopRightMenu;
    private List<MenuItem> menuItems;
    private Thread thread;

    /**
     * initData must run before initView, since the title, pages and notice request use the fields
     * it fills; ButterKnife.bind must run before initView, which touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        mContext = this;
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initData();
        initView();
    }

    /**
     * Fields keep their defaults when the Intent has no extras; when extras exist but lack
     * is_public, it becomes "" and neither menu is built.
     */
    private void initData() {
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        nickname = (String) SPUtils.get(mContext, "nickname", "");
        uid = (String) SPUtils.get(mContext, "uid", "");
        music = (String) SPUtils.get(mContext, "music", "");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id", "");
            id_intent = extras.getString("id", "");
            number = extras.getString("number", "");
            chatroom_id = extras.getString("chatroom_id", "");
            is_public = extras.getString("is_public", "");
        }

        // "0" gives the copy menu and "1" the arrange menu; the two menus differ only at position
        // 1.
        if ("0".equals(is_public)) {
            initCopyMenu();
        } else if ("1".equals(is_public)) {
            initArrangeMenu();
        }
    }

    /**
     * Handles the copy dialog's "前往" button at position 0: it opens this activity for the copied
     * room with is_public "1", so the new screen gets the arrange menu, and with an empty chat
     * room id; finish() closes the current room so the copied one replaces it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(Object o, int position) {
        if (o == mAlertViewGoto && position == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("id", copyData.getId());
            bundle.putString("number", copyData.getNumber());
            bundle.putString("chatroom_id", "");
            bundle.putString("is_public", "1");
            intent.putExtras(bundle);
            intent.setClass(mContext, RoomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Sets the title to the room number followed by "号房间", e.g. number "12" gives "12号房间"; the
     * pager is filled before the tabs are bound to it, then the notice request starts.
     */
    private void initView() {
        setBackBtn();
        setTitle(number + "号房间");
        setTitleRIconfont(getString(R.string.icon_more), TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.icon_textSize));
        setTitleR2("邀请好友");

        initViewPager();
        initTabs();

        doPostNotice();
    }

    /**
     * 中奖大喇叭
     */
    private void doPostNotice() {
        // Posts the room id with the bearer token; frameLayoutAnim is hidden on both error and
        // response, so it does not stay up after this call.
        OkHttpUtils
                .post()
                .url("https://www.giftbox.example/api/v1/room/prize_s")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        // The body is turned into a model only when ParseJson.parse reports
                        // success; any other result leaves the notice text unchanged.
                        if (ParseJson.parse(mContext, response)) {
                            NoticeWinPOJO noticeWinPOJO = new Gson().fromJson(response, NoticeWinPOJO.class);
                            // Joins the prize lines with four spaces between them and none before
                            // the first; ["A", "B", "C"] gives "A    B    C", and an empty list
                            // leaves the text empty.
                            StringBuilder stringBuilder = new StringBuilder();
                            List<String> list = noticeWinPOJO.getData().getPrize();
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    stringBuilder.append("").append(list.get(i));
                                } else {
                                    stringBuilder.append("    ").append(list.get(i));
                                }
                            }
                            textViewNotice.setText(stringBuilder);
                            // Selection is what lets a TextView whose ellipsize is marquee start
                            // scrolling.
                            textViewNotice.setSelected(true);
                        }
                    }
                });
    }

    /**
     * Menu for is_public "0": positions 0 to 2 are invite, copy room and rules, in the order of
     * menuItems, and the click handler relies on that order.
     */
    private void initCopyMenu() {
        mTopRightMenu = new TopRightMenu(mContext);
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.invite, "邀请好友"));
        menuItems.add(new MenuItem(R.mipmap.copy, "复制房间"));
        menuItems.add(new MenuItem(R.mipmap.rule, "活动详情"));
        mTopRightMenu
                .setHeight(dip2px(mContext, 142))
                .setWidth(dip2px(mContext, 120))
                .showIcon(true)//显示菜单图标
                .dimBackground(true)//背景变暗
                .needAnimationStyle(true)//显示动画
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        if (position == 0) {
                            shareToWeChat();
                        } else if (position == 1) {
                            // Shows the overlay before the request; both callbacks of doPostCopy
                            // hide it again.
                            frameLayoutAnim.setVisibility(View.VISIBLE);
                            doPostCopy();
                        } else if (position == 2) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, WebActivity.class);
                            // Opens the rules page in WebActivity with the room id appended to its
                            // query string.
                            intent.putExtra("jump_url", "https://www.giftbox.example/prize_agreement?id=" + id);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Same size and style as initCopyMenu, but position 1 arranges the room instead of copying it.
     */
    private void initArrangeMenu() {
        mTopRightMenu = new TopRightMenu(mContext);
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.invite, "邀请好友"));
        menuItems.add(new MenuItem(R.mipmap.arrange, "整理房间"));
        menuItems.add(new MenuItem(R.mipmap.rule, "活动详情"));
        mTopRightMenu
                .setHeight(dip2px(mContext, 142))
                .setWidth(dip2px(mContext, 120))
                .showIcon(true)//显示菜单图标
                .dimBackground(true)//背景变暗
                .needAnimationStyle(true)//显示动画
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        if (position == 0) {
                            shareToWeChat();
                        } else if (position == 1) {
                            frameLayoutAnim.setVisibility(View.VISIBLE);
                            doPostArrange();
                        } else if (position == 2) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, WebActivity.class);
                            intent.putExtra("jump_url", "https://www.giftbox.example/prize_agreement?id=" + id);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 整理房间
     */
    private void doPostArrange() {
        // Posts id, number, type "0" and arrange "1"; on success it relaunches this activity with
        // its own extras so every page reloads from scratch.
        OkHttpUtils
                .post()
                .url("https://www.giftbox.example/api/v1/room/show")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .addParams("type", "0")
                .addParams("number", number)
                .addParams("arrange", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        if (ParseJson.parse(mContext, response)) {
                            final Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // id_intent rather than id, because inside this callback id is the int
                            // parameter.
                            bundle.putString("id", id_intent);
                            bundle.putString("number", number);
                            bundle.putString("chatroom_id", chatroom_id);
                            bundle.putString("is_public", is_public);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(mContext, RoomActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 复制房间
     */
    private void doPostCopy() {
        // Asks the server to copy the room; success stores the new room's data in copyData and
        // asks whether to go there.
        OkHttpUtils
                .post()
                .url("https://www.giftbox.example/api/v1/room/copy")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        if (ParseJson.parse(mContext, response)) {
                            CopyRoomPOJO copyRoomPOJO = new Gson().fromJson(response, CopyRoomPOJO.class);
                            copyData = copyRoomPOJO.getData();
                            // dialogListener is this activity, which handles both the item click and the
                            // dismissal of the dialog.
                            mAlertViewGoto = new AlertView("提示", "创建私人房间成功，您可以邀请好友一起参与！", "取消", new String[]{"前往"}, null, mContext, AlertView.Style.Alert, dialogListener).setCancelable(true).setOnDismissListener(dialogListener);
                            mAlertViewGoto.show();
                        }
                    }
                });
    }

    /**
     * Both title buttons, the more icon and "邀请好友", drop down the same menu at viewPop, with
     * offsets -100 and -20 passed through dip2px.
     */
    @Override
    public void onRBtnClick() {
        super.onRBtnClick();
        mTopRightMenu.showAsDropDown(viewPop, dip2px(mContext, -100), dip2px(mContext, -20));
    }

    @Override
    public void onR2BtnClick() {
        super.onR2BtnClick();
        mTopRightMenu.showAsDropDown(viewPop, dip2px(mContext, -100), dip2px(mContext, -20));
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat() {
        // Creates and registers the shared WeChat API on first use only; later calls reuse
        // MyApplication.mWxApi.
        if (MyApplication.mWxApi == null) {
            MyApplication.mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            MyApplication.mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Stops with a toast when WeChat is not installed, before any link is built.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return;
        }

        // The invite link carries id, uid and number as query values; e.g. id 5, uid 9 and number
        // 12 end the link in ?id=5&uid=9&number=12.
        String url = "https://www.giftbox.example/app_wake?id=" + id + "&uid=" + uid + "&number=" + number;
        // WXSceneSession sends the link to a WeChat chat rather than to Moments.
        WRKShareUtil.getInstance().shareUrlToWx(url, "【幸运盒子】邀请你到我的房间一起拆幸运盒子", "惊喜大奖随机出没,手快有,手慢无~", "", SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Pages 0 to 2 are RoomDummyFragment with types "0", "1" and "2", matching the tabs 全部, 已售
        // and 未售.
        totalList.add(RoomDummyFragment.newInstance(id, "0", number));
        totalList.add(RoomDummyFragment.newInstance(id, "1", number));
        totalList.add(RoomDummyFragment.newInstance(id, "2", number));
        // Users other than uid "1" get a fourth page, a GiftDetailFragment, for the 清单 tab.
        if (!"1".equals(uid)) {
            totalList.add(GiftDetailFragment.newInstance(id, "1"));
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), totalList));
        // The offscreen limit equals the page count, 3 or 4, so every page stays alive while
        // swiping.
        if ("1".equals(uid)) {
            viewPager.setOffscreenPageLimit(3);
        } else {
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * 分类
     */
    private void initTabs() {
        // Chooses the labels by the same uid test as initViewPager, giving three labels for three
        // pages and four for four.
        if ("1".equals(uid)) {
            mDataList = Arrays.asList(CHANNELS2);
        } else {
            mDataList = Arrays.asList(CHANNELS);
        }

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when mDataList is null, so the navigator then shows no titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(mDataList.get(index));
                scaleTransitionPagerTitleView.setTextSize(16);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#2B2B2B"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#2B2B2B"));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps to the page with the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#FFBD27"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with swipes of viewPager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Stops MediaService whenever the screen leaves view, pairing with the start in onResume;
     * music is read only in initData, so a change elsewhere applies on the next launch of this
     * screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if ("1".equals(music)) {
            stopService(new Intent(mContext, MediaService.class));
        }
    }

    /**
     * Starts the service each time the screen returns, when music is "1".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("1".equals(music)) {
            startService(new Intent(mContext, MediaService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens WinPastActivity with only the room id in its extras.
     */
    @OnClick(R.id.textView_winPast)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_winPast:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                intent.setClass(mContext, WinPastActivity.class);
                startActivity(intent);
                break;
        }
    }
}
