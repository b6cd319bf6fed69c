package com.zaltavan.gift.http;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/** The update check's network calls, made through OkHttpUtils. */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // OkHttpUtils offers only a form POST; the update URL carries its query itself.
        asyncPost(url, params, callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        OkHttpUtils.PostFormBuilder builder = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParams(param.getKey(), param.getValue());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(String.valueOf(e));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        callback.onError("not supported");
    }
}
