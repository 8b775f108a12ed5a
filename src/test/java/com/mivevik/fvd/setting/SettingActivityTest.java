/*
 * Checks the settings screen under Robolectric: check boxes that persist, the download folder
 * picker, the tabs and privacy dialog, the language switch and the update check. The update check
 * is served by a local UpdateServer reached through the http.proxyHost and http.proxyPort
 * properties, which clearProxy removes after every test. Each test starts from a freshly built
 * SettingActivity.
 */
package com.mivevik.fvd.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.*;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.videodownloader.*;
import java.io.File;
import java.net.ServerSocket;
import java.security.Permission;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    Context app = RuntimeEnvironment.getApplication();
    AppConfig conf = new AppConfig(app);
    SettingActivity act;

    @Before
    public void setUp() {
        conf.isFirstLaunch();
        act = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    void click(int id) { click(act.findViewById(id)); }

    static void click(android.view.View v) {
        v.performClick();
        // Idles the main looper so that work posted by the click has run before the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    String text(int id) { return ((TextView) act.findViewById(id)).getText().toString(); }

    @Test
    public void settingsJob() {
        click(R.id.betaUserCheck);
        click(R.id.clipboardCheck);
        assertTrue(conf.isBetaUser() && conf.isClipboardEnabled());
        // Building the activity again shows that both choices were stored, not just held by the
        // views.
        setUp();
        assertTrue(((CheckBox) act.findViewById(R.id.betaUserCheck)).isChecked());
        assertTrue(((CheckBox) act.findViewById(R.id.clipboardCheck)).isChecked());

        click(R.id.default_chooser);
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals("com.nononsenseapps.filepicker.FilePickerActivity", pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("nononsense.intent.MODE", -1));
        File dir = new File(app.getExternalFilesDir(null), "picked");
        // A picked folder becomes the download folder, joins the store's first list of folders and
        // shows in the Path label.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dir)));
        assertEquals(dir.getPath(), conf.getDownloadDir());
        assertTrue(MyApplication.getStore().loadEntries(1).contains(dir.getPath()));
        assertEquals("Path: " + dir.getPath(), text(R.id.default_chooser));

        ViewPager pager = act.findViewById(R.id.pager);
        click(R.id.tabView3);
        // The third tab is page index 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Version: 1.0", text(R.id.version));
        click(R.id.privacyTerms);
        DialogFragment privacy = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("privacyterms");
        assertTrue(privacy.getDialog().isShowing());
        click(R.id.tabView1);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void languageChangeStoresAndRestarts() {
        click(R.id.changeLanguage);
        // The language choice ends the process through an exit call; this manager turns that call
        // into a SecurityException so the test goes on, and it allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) {}
            @Override public void checkPermission(Permission p, Object c) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
            // Reached only if the choice did not try to exit.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // Item 1 stores "es", and an alarm is set to bring HomeActivity back after the exit.
        assertEquals("es", AppConfig.getLanguage(app));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(HomeActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    String checkVia(int proxyPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + proxyPort);
        ShadowToast.reset();
        click(R.id.checkUpdateButton);
        return ShadowToast.getTextOfLatestToast();
    }

    String checkAgainst(String newest) throws Exception {
        // The server answers with the given version; start returns the port it listens on.
        UpdateServer server = new UpdateServer(newest, 0);
        try {
            return checkVia(server.start());
        } finally {
            server.stop();
        }
    }

    @Test
    public void checkForUpdates() throws Exception {
        // AsyncTask work runs inline, so the toast or dialog is already there when the click
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The installed version is 1.0, so an answer of 1.0 gives the up-to-date toast, while 2.0
        // gives no toast and shows the update dialog instead.
        assertEquals("You have the latest version", checkAgainst("1.0"));
        assertNull(checkAgainst("2.0"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        var store = new android.content.pm.ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        // The market intent is given a resolving app before OK is clicked.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName())), store);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent market = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith("details?id=com.mivevik.videodownloader"));
        // A socket opened and closed at once leaves a port with nothing listening, so the
        // connection fails and the failure toast shows.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("Check for updates failed", checkVia(closed.getLocalPort()));
    }
}
