package com.qualelin.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the stub backend (ServerTest), then the app under Robolectric: its Application from the manifest, then the MAIN/LAUNCHER
 * activity that the manifest names, follows the screens it starts past the splash, and writes the screen that stays to
 * target/start.png.
 * Not a test (its name matches none of surefire's default includes): run it with
 * {@code mvn -B test -Dtest=AppLauncher} [-Dstart.wait=ms to keep the main looper running].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone-sized first screen: 720x1280 px
public class AppLauncher extends ServerTest {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    Class<? extends Activity> type =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(type, launch).setup().get();

    // the launcher is a 2 s splash: follow the screens it starts (the looper's clock moving on)
    // until one has started nothing for 3 s of that clock (answers of the stub server included)
    long quiet = 0;
    while (quiet < 3000) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null) {
        quiet += 100;
        continue;
      }
      type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(type, next).setup().get();
      quiet = 0;
    }
    long end = System.currentTimeMillis() + Long.getLong("start.wait", 0);
    do {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    } while (System.currentTimeMillis() < end);

    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    // a dialog the screen shows (the first run's privacy consent) has a window of its own: draw it
    // centred over the dimmed screen
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      View top = dialog.getWindow().getDecorView();
      canvas.drawColor(0x99000000);
      canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
      top.draw(canvas);
    }
    File out = new File(System.getProperty("start.screenshot", "target/start.png"));
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("started " + app.getClass().getName() + " -> " + type.getName()
        + "; first screen: " + out.getAbsolutePath());
  }
}
