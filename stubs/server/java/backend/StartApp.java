// The start, run on the stand-in for the app's backend: launches the app under Robolectric as a
// launcher would, agrees to the terms, and prints and saves (target/start-main.png) the main screen.
package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.SplashActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        try {
            OkHttpUtils.initClient(backend.client());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            Dialog terms = ShadowDialog.getLatestDialog();
            terms.getWindow().findViewById(R.id.tv_agree).performClick();
            Intent[] next = new Intent[1];
            assertTrue("splash never started the next screen",
                    Waits.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            View root = main.getWindow().getDecorView();
            boolean rows = Waits.until(() -> texts(root).stream().anyMatch(t -> t.startsWith("房间号")));
            System.out.println("---- " + main.getClass().getSimpleName() + " (stand-in at " + backend.base() + ") ----");
            texts(root).forEach(System.out::println);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-main.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png);
            assertTrue("the room list got no rows", rows);
        } finally {
            backend.stop();
        }
    }

    /** The text of every shown TextView, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
