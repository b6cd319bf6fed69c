/*
 * Shows short or long messages through one shared Toast built on the application context. Later
 * calls reuse that Toast and replace its text and duration, so a new message takes the place of
 * the current one instead of queueing another toast.
 */
package com.zaltavan.gift.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitls {
    public static Toast mToast = null;
    public static void showLongToast(Context context ,String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showShortToast(Context context,String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
