package com.mpaas.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (scripts/start.sh runs it with -Dtest=StartApp; its name keeps it out of the
 * normal test run): boots the app from its manifest under Robolectric, the Application and then the
 * launcher activity, follows the screens each activity opens on top of itself, prints the first
 * screen's texts and writes a screenshot PNG (property start.screenshot). start.launches=2 launches
 * twice, as a user opening the app again (the guide is shown once).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = null;
        // Set with -Dstart.launches; the default is 1.
        for (int launch = 1; launch <= Integer.getInteger("start.launches", 1); launch++) {
            System.out.println("Launch " + launch);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // At most 5 screens per launch, so screens that keep opening others cannot loop
            // forever; the loop stops when nothing new is started.
            for (int i = 0; i < 5 && intent != null; i++) {
                System.out.println("  Activity: " + intent.getComponent().getClassName());
                // asSubclass throws ClassCastException if the component is not an Activity.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                // Runs pending main-thread work, so a screen started from it is seen below.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        // activity is the last screen built; it is null, and this line throws, when start.launches
        // is below 1.
        System.out.println("First screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println(texts.length() > 0 ? texts : "  (no text on this screen)");

        // With the qualifiers above, 360dp × 640dp at xhdpi (2x) gives a 720 × 1280 pixel decor.
        // createBitmap throws if either size is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.screenshot", "target/start/first-screen.png"));
        // getAbsoluteFile gives a bare file name a parent; mkdirs creates the folder on the first
        // run.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "): " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text wins over a hint; a hint is printed in brackets only when the text is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.append("  [").append(((TextView) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
