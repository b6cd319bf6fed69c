/*
 * Input validators for account, password, phone, address and verification-code fields. Each one
 * matches the whole string against a regular expression. Every method except judgeBase shows a
 * short Toast on the given context when the input fails, and each returns true only on a match.
 * getInstance hands out one shared instance, created on first use, and the methods keep no state
 * between calls.
 */
package com.zaltavan.gift.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//输入效验
public class CheckInput {
    Context context;

    /*实例对象*/
    public static CheckInput mInstance;
    /* 单例模式：获取实例 */
    public static CheckInput getInstance() {
        // Created on the first call and reused afterwards, and the public field can also be read
        // or replaced directly.
        if (null == mInstance) {
            mInstance = new CheckInput();
        }
        return mInstance;
    }

    //是否手机号码或邮箱
    public Boolean judgephone(String username,Context context) {
        Boolean ispass=false;
        // Passes either a 1 followed by exactly ten digits, or a mail-like form. That form is
        // letters or digits in parts joined by separators, then @, a domain in the same style and
        // a final part of two or three letters. A four-letter final part such as .info fails.
        Pattern p = Pattern
                .compile("^1[\\d]{10}$");
        Matcher m = p.matcher(username);
        Pattern ps = Pattern
                .compile("^[a-zA-Z0-9]+([_|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([_|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,3}$");
        Matcher ms = ps.matcher(username);
        if (!m.matches() && !ms.matches()) {
            Toast.makeText(context, "请输入正确账号", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }

        return ispass;
    }

    //是否邮箱
    public Boolean judgeEmail(String username,Context context) {
        Boolean ispass=false;
        Pattern ps = Pattern
                .compile("^[a-zA-Z0-9]+([_|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([_|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,3}$");
        Matcher ms = ps.matcher(username);
        if (!ms.matches()) {
            Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }

        return ispass;
    }
    //是否姓名，基地名称
    public Boolean judgeBase(String uname,Context context) {
        Boolean ispass=false;
        Pattern p = Pattern
                .compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$");
        Matcher m = p.matcher(uname);
        if (m.matches()) {
            ispass=true;
        }
        return ispass;
    }

    //密码验证
    public Boolean judgePassword(String pas,Context context) {
        Boolean ispass=false;
        // Here \w means ASCII letters, digits and underscore, 6 to 20 of them. For example,
        // "abc12" (5 characters) fails and "abc_123" (7 characters) passes.
        Pattern p = Pattern
                .compile("^[\\w]{6,20}$");
        Matcher m = p.matcher(pas);

        if (!m.matches()) {
            Toast.makeText(context, "密码由6-20位的字母、数字和下划线组成", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }

    //密码验证
    public Boolean judgeEqualpasw(String compd,String pas,Context context) {
        Boolean ispass=false;
        // Quoting makes compd a literal pattern, so the check is exact string equality even when
        // the password contains characters such as . or *.
        Pattern p = Pattern
                .compile(Pattern.quote(compd));
        Matcher m = p.matcher(pas);

        if (!m.matches()) {
            Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }
    //新密码验证
    public Boolean judgeEqualpasw2(String compd,String pas,Context context) {
        Boolean ispass=false;
        // Uses the same literal-equality check as judgeEqualpasw and differs only in its message.
        Pattern p = Pattern
                .compile(Pattern.quote(compd));
        Matcher m = p.matcher(pas);

        if (!m.matches()) {
            Toast.makeText(context, "两次新密码输入不一致", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }
    //是否用户名
    public Boolean judgeUsername(String username,Context context) {
        Boolean ispass=false;
        // The first character may be CJK, a letter or an underscore but not a digit, and at least
        // one more character must follow, so one-character names fail.
        Pattern p = Pattern
                .compile("^[\\u4e00-\\u9fa5a-zA-Z_][\\u4e00-\\u9fa5a-zA-Z0-9_]+$");
        Matcher m = p.matcher(username);
        if (!m.matches()) {
            Toast.makeText(context, "用户名由字母、中文、数字和下划线组成,不能以数字开头", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }

        return ispass;
    }

    //是否手机号
    public Boolean judgePhonenum(String phone_num,Context context) {
        Boolean ispass=false;
        Pattern p = Pattern
                .compile("^1[\\d]{10}$");
        Matcher m = p.matcher(phone_num);

        if (!m.matches()) {
            Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }

    //是否固定电话号码
    public Boolean judgeOfficephone(String office_phone,Context context) {
        Boolean ispass=false;
        Pattern p = Pattern
                .compile("^((\\d{3,4}\\-)|)\\d{7,8}(|([-\\u8f6c]{1}\\d{1,5}))$");
        Matcher m = p.matcher(office_phone);

        if (!m.matches()) {
            Toast.makeText(context, "固定电话号格式不正确", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }

    //是否电话联系人姓名
    public Boolean judgephonename(String phonename,Context context) {
        Boolean ispass=false;
        // Requires exactly 2 to 5 characters from the CJK range, so letters, digits or spaces
        // fail.
        Pattern p = Pattern
                .compile("^[\\u4e00-\\u9fa5]{2,5}$");
        Matcher m = p.matcher(phonename);

        if (!m.matches()) {
            Toast.makeText(context, "请输入2-5个中文", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }

    //是否邮编
    public Boolean judgezcode(String zcode,Context context) {
        Boolean ispass=false;
        // A digit followed by five more digits, so exactly six digits in all, and a leading zero
        // is allowed.
        Pattern p = Pattern
                .compile("^[0-9][\\d]{5}$");
        Matcher m = p.matcher(zcode);

        if (!m.matches()) {
            Toast.makeText(context, "邮编格式错误", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }
    public Boolean judgeaddress(String address,Context context) {
        Boolean ispass=false;
        Pattern p = Pattern
                .compile("^[^\\s]+$");
        Matcher m = p.matcher(address);

        if (!m.matches()) {
            Toast.makeText(context, "街道地址填写错误", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }

    public Boolean judgecode(String code,Context context) {
        Boolean ispass=false;
        // Without the UNICODE_CHARACTER_CLASS flag, \d matches only ASCII digits, so exactly six
        // of them are required.
        Pattern p = Pattern
                .compile("^\\d{6}$");
        Matcher m = p.matcher(code);

        if (!m.matches()) {
            Toast.makeText(context, "验证码格式不正确", Toast.LENGTH_SHORT).show();
        }else{
            ispass=true;
        }
        return ispass;
    }
}
