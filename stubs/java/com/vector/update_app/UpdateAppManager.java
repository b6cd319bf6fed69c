// Stand-in for the com.vector AppUpdate library: GETs the update URL through the HttpManager and,
// when the JSON answer has update "Yes", offers new_version with its update_log in a dialog whose
// button opens apk_file_url.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateUrl = builder.updateUrl;
        httpManager = builder.httpManager;
    }

    public void update() {
        httpManager.asyncGet(updateUrl, new HashMap<>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                activity.runOnUiThread(() -> showIfNewer(result));
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void showIfNewer(String json) {
        try {
            JSONObject answer = new JSONObject(json);
            if ("Yes".equals(answer.optString("update"))) {
                Uri apk = Uri.parse(answer.optString("apk_file_url"));
                // The upgrade button only hands apk_file_url to an ACTION_VIEW intent here, while
                // the library downloads the APK through its own service and then installs it.
                new AlertDialog.Builder(activity)
                        .setTitle("是否升级到" + answer.optString("new_version") + "版本？")
                        .setMessage(answer.optString("update_log"))
                        .setPositiveButton("升级", (d, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, apk)))
                        .setNegativeButton("暂不升级", null)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
