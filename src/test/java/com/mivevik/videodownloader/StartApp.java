/*
 * Starts the app the way the launcher would: it resolves the launch intent from the package
 * manager, then creates and resumes that activity. It prints what the screen shows instead of
 * asserting it.
 */
package com.mivevik.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the manifest's LAUNCHER activity with MyApplication, and what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity's class is known only by name at run time, and Class.forName
        // returns Class<?>, so the cast is unchecked.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("application:   " + app.getClass().getName());
        System.out.println("screen:        " + screen.getName());
        System.out.println("toolbar title: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        System.out.println("web view URL:  " + shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Robolectric returns null when no dialog was shown, and a dialog already dismissed is
        // skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:        " + shadowOf(dialog).getTitle());
        }
    }
}
