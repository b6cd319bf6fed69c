/*
 * Creates one WeChat API object when the application starts and registers the app id with it,
 * storing it in the static mWxApi for screens to share afterwards.
 */
package com.zaltavan.gift.application;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.gift.constants.MyConstants;

public class MyApplication extends Application {
    /** The WeChat API shared by the share and pay screens. */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mWxApi = WXAPIFactory.createWXAPI(this, MyConstants.WEIXIN_APP_ID, true);
        mWxApi.registerApp(MyConstants.WEIXIN_APP_ID);
    }
}
