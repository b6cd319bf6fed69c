/*
 * Saves a bitmap as full-quality JPEG into the public Pictures folder, or into the app's own
 * Pictures folder if the public one is unavailable. It then asks the media scanner to index the
 * file and shows a toast.
 */
package com.zaltavan.gift.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBmp {
    /** Writes the picture as JPEG to the Pictures folder, named after label, and has it scanned. */
    public static void saveImageToGallery(Context context, Bitmap bmp, String label) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The millisecond timestamp keeps repeated saves with the same label from overwriting each
        // other.
        File file = new File(dir, label + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the file is not scanned and is not reported as saved.
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
        Toast.makeText(context, label + "已保存到相册", Toast.LENGTH_SHORT).show();
    }
}
