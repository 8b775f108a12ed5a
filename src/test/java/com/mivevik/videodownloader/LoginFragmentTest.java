package com.mivevik.videodownloader;

import static com.mivevik.videodownloader.HomeActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.facebook.*;
import com.mivevik.fvd.util.AppConfig;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    ActivityController<MainActivity> c;
    AppConfig cfg = new AppConfig(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        ShadowPausedAsyncTask.overrideExecutor(r -> {}); // no photo download from the network
    }

    @After
    public void tearDown() {
        c.pause().stop().destroy();
        System.clearProperty("fvd.graph.dir");
    }

    MainActivity start(int type) {
        c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("menu_type", type)).setup();
        return c.get();
    }

    @Test
    public void logIn() {
        start(2);
        c.recreate(); // the restored login screen is reused, not added twice
        var a = c.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        View login = a.findViewById(R.id.login_button), home = a.findViewById(R.id.login_home_btn);
        assertTrue(login.isShown());
        assertFalse(home.isShown());
        login.performClick();
        confirm();
        assertEquals("Test User", cfg.getUsername());
        assertTrue(cfg.getPhotoUrl().startsWith("https://graph.facebook.com/100000000000001/picture"));
        opens(MyuploadedActivity.class, a);
        assertTrue(home.isShown());
        login.performClick();
        // -2 is DialogInterface.BUTTON_NEGATIVE, the dialog's Cancel, which runs the callback's
        // onCancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick();
        idle(0);
        assertEquals(a.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        // Clearing the token notifies the AccessTokenTrackers, and the home button is expected to
        // hide in response.
        AccessToken.setCurrentAccessToken(null);
        assertFalse(home.isShown());
    }

    @Test
    public void errorOffersRetry() throws Exception {
        // An empty folder has no me.json, so Log in finds no id and the callback's onError runs
        // instead.
        System.setProperty("fvd.graph.dir", java.nio.file.Files.createTempDirectory("graph").toString());
        start(2).findViewById(R.id.login_button).performClick();
        var login = ShadowAlertDialog.getLatestAlertDialog();
        confirm();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle(0);
        assertNotSame(login, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loggedInSkipsToScreenWithStoredPhoto() throws Exception {
        var png = File.createTempFile("photo", ".png");
        try (var out = new FileOutputStream(png)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cfg.setPhotoUrl(png.toURI().toString());
        // Runs AsyncTask work inline, unlike the executor from setUp that drops it, so the stored
        // photo loads before the check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AccessToken.setCurrentAccessToken(new AccessToken("t", "100000000000001"));
        var a = start(3);
        opens(FriendlistActivity.class, a);
        // Width 3 matches the 3x2 PNG written above, so the image came from the stored file URL.
        assertEquals(3, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth());
    }
}
