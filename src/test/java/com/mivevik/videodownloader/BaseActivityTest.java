/*
 * Exercises the navigation drawer and options menu of BaseActivity, hosted by HomeActivity and
 * SettingActivity. nav passes a real item from the inflated drawer menu to
 * onNavigationItemSelected, and menu passes a RoboMenuItem to onOptionsItemSelected. Both return
 * the next started activity intent, or null when nothing started. setUp clears the Facebook token
 * so each test starts logged out, and it calls isFirstLaunch on AppConfig, as
 * HomeActivityTest.started does before a launch.
 */
package com.mivevik.videodownloader;

import static com.mivevik.videodownloader.HomeActivityTest.opens;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.webkit.CookieManager;
import com.facebook.AccessToken;
import com.mivevik.fvd.setting.SettingActivity;
import com.mivevik.fvd.util.AppConfig;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    BaseActivity a;
    /**
     * Order matters: the first six are the Graph screens whose logged-out menu_type is their index
     * plus one, and the seventh is Downloaded.
     */
    int[] items = {R.id.nav_pages, R.id.mnu_main_uploaded, R.id.nav_friends, R.id.nav_groups, R.id.nav_funnycrazy, R.id.nav_game, R.id.nav_downloaded};

    @Before
    public void setUp() {
        AccessToken.setCurrentAccessToken(null);
        new AppConfig(RuntimeEnvironment.getApplication()).isFirstLaunch();
    }

    Intent nav(int id) {
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(id));
        return shadowOf(a).getNextStartedActivity();
    }

    Intent menu(int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void drawerLoggedOutAsksToLogIn() {
        a = Robolectric.setupActivity(HomeActivity.class);
        // Logged out, each Graph item opens MainActivity instead; for example nav_friends at index
        // 2 carries menu_type 3.
        for (int i = 0; i < 6; i++) {
            var in = nav(items[i]);
            opens(MainActivity.class, in);
            assertEquals(i + 1, in.getIntExtra("menu_type", 0));
        }
        opens(DownloadedActivity.class, nav(R.id.nav_downloaded));
    }

    @Test
    public void drawerLoggedInAndLogout() {
        // Any non-null token counts as logged in here, and then each item opens its own screen,
        // matched to items by index.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "1"));
        a = Robolectric.setupActivity(HomeActivity.class);
        Class<?>[] screens = {PagelistActivity.class, MyuploadedActivity.class, FriendlistActivity.class, GrouplistActivity.class,
                FunnycrazyActivity.class, GameActivity.class, DownloadedActivity.class};
        for (int i = 0; i < 7; i++) opens(screens[i], nav(items[i]));
        var cfg = new AppConfig(a);
        cfg.setUsername("Test User");
        cfg.setPhotoUrl("https://p");
        var cookies = CookieManager.getInstance();
        cookies.setCookie("https://m.facebook.com", "c_user=1");
        // Logout returns to Home and clears the token, the Facebook cookie and the stored photo
        // URL, while the stored name becomes an empty string, not null.
        opens(HomeActivity.class, nav(R.id.nav_logout));
        assertNull(AppConfig.getCurrentToken());
        assertEquals("", cfg.getUsername());
        assertNull(cfg.getPhotoUrl());
        assertNull(cookies.getCookie("https://m.facebook.com"));
    }

    @Test
    public void optionsMenu() {
        a = Robolectric.setupActivity(SettingActivity.class);
        assertNotNull(shadowOf(a).getOptionsMenu().findItem(R.id.action_share_app));
        opens(DownloadedActivity.class, menu(R.id.action_view_downloaded));
        opens(HomeActivity.class, menu(R.id.action_search_web));
        opens(SettingActivity.class, menu(R.id.action_settings));
        // Feedback and share start a chooser, and the intent each one wraps sits in EXTRA_INTENT.
        Intent mail = menu(R.id.action_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent share = menu(R.id.action_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());

        // With no app resolving a market page, nothing starts and the error toast shows.
        assertNull(menu(R.id.action_open_market));
        assertEquals(a.getString(R.string.open_market_error), ShadowToast.getTextOfLatestToast());
        // Each pass registers one more resolvable page: after the first pass only the web page
        // resolves and is used, and after the second both resolve and the market form is used.
        for (String page : new String[] {"https://play.google.com/store/apps/", "market://"}) {
            page += "details?id=" + a.getPackageName();
            var info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "app";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), info);
            assertEquals(page, menu(R.id.action_open_market).getDataString());
        }
    }
}
