/*
 * Takes the app from its launcher entry through the splash to the next screen. It starts the host,
 * opens the launcher activity and lets it run two seconds. It then advances the clock a second at
 * a time until the splash starts another activity, and opens that one too.
 */
package com.evvano.donttouchphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start (README): opens the manifest's launcher activity in Robolectric as its host,
 * lets the main looper run as time passes, and prints and pictures (target/screens/) each screen
 * that opens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(intent, "1-splash", 2);
        // Runs at most 20 one-second steps; peek leaves the started intent queued so the later get
        // can take it.
        for (int second = 0; second < 20 && shadowOf(screen).peekNextStartedActivity() == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        open(shadowOf(screen).getNextStartedActivity(), "2-guide", 1);
    }

    private static Activity open(Intent intent, String name, int seconds) throws Exception {
        // Loads the intent's target class; asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-thread work that falls due within the given seconds, such as posted delays,
        // before the screen is drawn.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        System.out.println("opened " + activity.getLocalClassName());
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view once setup has laid it out; native graphics mode makes the
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
        return activity;
    }
}
