/*
 * start finds the launcher through the package manager's launch intent and builds it with
 * Robolectric. print then walks the decor view depth first and writes one indented line for each
 * visible view that has an id.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (bash run.sh start): launches the manifest's launcher activity and prints each
 * visible view's id and text.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Taking the class from the launch intent makes the printed screen follow the manifest;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view holds the laid-out content.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        System.out.println(launcher.getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints nothing, but its children are still visited; buttons are
        // TextViews, so their labels print.
        if (view.getId() != View.NO_ID) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " " + text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
