/*
 * Performs the update library's GET request through OkHttpUtils. It passes url and params on and
 * forwards either the body string or the error text to the library's callback.
 */
package com.zaltavan.gift.http;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/** The update check's network call, made through OkHttpUtils. */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns the exception into its toString text, or "null" when it is
                // null.
                callBack.onError(String.valueOf(e));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }
}
