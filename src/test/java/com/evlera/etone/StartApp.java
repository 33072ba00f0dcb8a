/*
 * Starts the app through AppTest's launch(), waits for the splash activity to ask for its next
 * activity, builds that activity under Robolectric, and lets a second pass. It then prints the
 * activity's class name and every visible non-empty text, and draws the window's decor view into a
 * PNG file. Robolectric only records the Intent that an activity starts, so the test builds the
 * next screen itself.
 */
package com.evlera.etone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (start.sh): the app from its launcher, its own flow let run, then the screen it
 * shows printed: the activity, its visible texts and a PNG screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        Intent[] next = new Intent[1];
        // The shadow application records the Intent of each started activity rather than launching
        // it, so this polls for it. The one-slot array lets the lambda hand the Intent out, since
        // a captured local must be effectively final.
        waitFor("the screen after the splash", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out before they are read or drawn.
        activity = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        // The end time is fixed once, when this supplier is created, so the condition turns true
        // only after a second has passed; for example, created at t=5000 ms, it holds from t=5001
        // ms on.
        waitFor("a second", new java.util.function.BooleanSupplier() {
            final long end = System.currentTimeMillis() + 1000;
            public boolean getAsBoolean() {
                return System.currentTimeMillis() > end;
            }
        });
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // The size comes from the laid-out decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The system property etone.screenshot overrides the output path.
        String png = System.getProperty("etone.screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // isShown() is false if this view or any ancestor is not visible, so a hidden container
        // skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their texts print too; empty texts
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
