/*
 * Builds WeChat share messages for a web page or a downloaded picture, sets a square thumbnail,
 * and sends them through one shared API handle. A single eagerly created instance serves all
 * callers and keeps no state between calls.
 */
package com.zaltavan.gift.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zaltavan.gift.application.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares to WeChat through MyApplication.mWxApi. scene 0 is a friend chat, 1 is Moments; path,
 * when not empty, is a local picture used as the thumbnail.
 */
public class WRKShareUtil {
    private static final int THUMB_SIZE = 150;
    private static final WRKShareUtil INSTANCE = new WRKShareUtil();

    public static WRKShareUtil getInstance() {
        return INSTANCE;
    }

    public void shareUrlToWx(String url, String title, String desc, String path, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        // A web page share with an empty path gets no thumbnail, because no fallback bitmap is
        // passed here.
        setThumb(msg, path, null);
        send("webpage", msg, scene);
    }

    /** Downloads imgUrl off the main thread, then shares the picture. */
    public void shareImageToWx(final String imgUrl, final String desc, final String path, final int scene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp;
                // Android refuses network access on the main thread, so the download runs on a
                // worker thread. A failed download or undecodable data ends the thread silently,
                // with nothing shared.
                try (InputStream in = new URL(imgUrl).openStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (bmp == null) {
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
                msg.description = desc;
                // With no path, the shared picture itself is scaled down for the thumbnail.
                setThumb(msg, path, bmp);
                send("img", msg, scene);
            }
        }).start();
    }

    private void setThumb(WXMediaMessage msg, String path, Bitmap fallback) {
        // Thumbnails are forced to 150 by 150 pixels, so non-square pictures are stretched.
        Bitmap src = path != null && !path.isEmpty() ? BitmapFactory.decodeFile(path) : fallback;
        if (src != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(src, THUMB_SIZE, THUMB_SIZE, true));
        }
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix followed by the current millis gives each request its own transaction
        // string, such as "img" plus the time.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq runs on whichever thread called send, which is the worker thread for picture
        // shares.
        MyApplication.mWxApi.sendReq(req);
    }
}
