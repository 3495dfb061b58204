/*
 * A manual smoke run: it builds the splash, tolerating the exception its package check throws,
 * then the start screen, and prints each screen's content view tree depth first. Each line shows
 * the view class, the resource id name and any TextView text, indented two spaces per level.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does (MainApp, then the launcher SplashActivity, then Principale) and
 * prints each screen's views. Not part of the default test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        try {
            // When the check throws, setup stops inside create, but the activity object already
            // exists, so whatever views it has by then still print.
            splash.setup();
        } catch (RuntimeException refusal) {
            System.out.println("SplashActivity: the package check refused: " + refusal);
        }
        print(splash.get());
        print(Robolectric.buildActivity(Principale.class).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // android.R.id.content is the frame that holds the layout given to setContentView, so
        // window decoration is left out.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // getResourceEntryName gives the bare name, without package or type; views with no id
        // print no id at all.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Buttons extend TextView, so their labels print too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
