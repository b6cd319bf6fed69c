// Part of the stand-in for the app's backend: waits, under Robolectric, for the app to get and
// show the stand-in's answers (they come back on OkHttp's threads and are posted to the main looper).
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Waits {
    private Waits() {}

    /** Runs the main looper (its clock kept in step with real time) until the condition holds; false after ~10 s. */
    public static boolean until(BooleanSupplier condition) { return until(condition, 10_000); }

    public static boolean until(BooleanSupplier condition, long timeoutMillis) {
        for (long waited = 0; ; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (waited >= timeoutMillis) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
