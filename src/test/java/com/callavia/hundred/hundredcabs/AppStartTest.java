/*
 * Starts the login activity under Robolectric, against the backend set up by BackendTestCase. One
 * test checks the submit button's label, prints each visible text (or the hint in brackets when a
 * field is empty) and renders the window into a PNG. The other test stores a session first and
 * expects the login screen to start NavigationDrawerActivity and finish itself.
 */
package com.callavia.hundred.hundredcabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 1, the start. The first test is also the README's way to start the app: it prints the
 * login screen's texts and writes target/screenshots/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends BackendTestCase {

    @Test
    public void launchShowsLoginScreen() throws Exception {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Login", text(activity.findViewById(android.R.id.content), R.id.btn_submit));

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen texts:" + texts);
        // Native graphics mode makes draw produce real pixels. The bitmap takes the decor view's
        // size as laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/login.png");
        // target/screenshots is created if it is missing, so the stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void storedSessionGoesStraightToDrawer() {
        // The session is stored before the activity is built, so it is already there when setup()
        // runs the activity.
        loginDemoCustomer();
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // An empty TextView, which includes an EditText, prints its hint in brackets; a null
            // hint prints as "[null]".
            texts.append("\n  ").append(shown.length() > 0 ? shown : "[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
