/*
 * Base class for the app's drawer screens. On creation it sizes an in-memory thumbnail cache and,
 * on first launch, offers a tutorial dialog; setupToolbar wires the toolbar, the navigation drawer
 * and a header showing the stored profile photo and name. A navigation selection builds one Intent
 * whose target depends on whether AppConfig holds an access token: without one, most entries open
 * MainActivity with a "menu_type" code, while with one each entry opens its own activity, and
 * logout clears the token, the stored profile and the WebView cookies. The options menu opens
 * downloads, settings, feedback, the store page and sharing.
 */
package com.mivevik.videodownloader;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.util.LruCache;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.mivevik.fvd.dialog.VideoDialog;
import com.mivevik.fvd.setting.SettingActivity;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.ImageLoadTask;
import com.mivevik.fvd.util.Logger;

public abstract class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	private static final String logTag = Logger.getTag(BaseActivity.class);
	/**
	 * Created in onCreate, so getCachedImage and cacheImage work only after onCreate has run.
	 */
	protected LruCache<String, BitmapDrawable> imageCache;
	private Toolbar toolbar;

	/**
	 * Opens the tutorial video in whatever app handles the view intent; if no app can,
	 * startActivity throws, and the user gets a toast instead of a crash.
	 */
	void openTutorialVideo() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/ZEbrLYrSaI8")));
			return;
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
			localActivityNotFoundException.printStackTrace();
		}
	}

	/**
	 * Removes every WebView cookie. API 22 and up uses the asynchronous removeAllCookies and then
	 * flush to persist the change, while older releases wrap the removal in a CookieSyncManager
	 * session and call sync so the change reaches storage.
	 */
	public static void clearCookies(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Logger.i(logTag, "Using ClearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			Logger.i(logTag, "Using ClearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
			cookieSyncManager.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncManager.stopSync();
			cookieSyncManager.sync();
		}
	}

	/**
	 * Tries the store app's market URI first and then the web store page, checking resolveActivity
	 * each time so startActivity is called only when some app can take the intent; if neither
	 * resolves, it shows the open_market_error toast.
	 */
	public void openMarketPage() {
		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		localIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
		if (localIntent.resolveActivity(getPackageManager()) != null)
		{
			startActivity(localIntent);
			return;
		}
		localIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
		if (localIntent.resolveActivity(getPackageManager()) != null)
		{
			startActivity(localIntent);
			return;
		}
		Toast.makeText(getApplicationContext(), getString(R.string.open_market_error), Toast.LENGTH_LONG).show();
	}

	/**
	 * Shares the share_text string followed directly by this package's store URL, through a
	 * chooser; no separator is added, so any space between them has to come from share_text
	 * itself.
	 */
	private void shareApp() {
		String storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
		String shareText = getString(R.string.share_text) + storeUrl;
		Intent localIntent = new Intent();
		localIntent.setAction(Intent.ACTION_SEND);
		localIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		localIntent.setType("text/plain");
		startActivity(Intent.createChooser(localIntent, getString(R.string.app_share)));
	}

	/**
	 * Builds a send intent with one recipient and with subject and body from string resources,
	 * then lets the user pick an app through a chooser.
	 */
	private void sendFeedbackEmail() {
		Intent localIntent = new Intent(Intent.ACTION_SEND);
		localIntent.setType("plain/text");
		String[] recipients = new String[1];
		recipients[0] = "feedback@mail.example";
		String subject = getString(R.string.feedback_title);
		String body = getString(R.string.feedback_content);
		localIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		localIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		localIntent.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(Intent.createChooser(localIntent, getString(R.string.feedback_description)));
	}
	/**
	 * Returns null when the key is absent or its entry has been evicted.
	 */
	public BitmapDrawable getCachedImage(String key)
	{
		return this.imageCache.get(key);
	}

	protected void setToolbarTitle(Toolbar toolbar, String title) {
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
	}

	/**
	 * Keeps the first drawable stored under a key: a later call with the same key is ignored while
	 * that entry is still cached, and the key is stored again only after eviction.
	 */
	public void cacheImage(String key, BitmapDrawable drawable) {
		if (getCachedImage(key) == null) {
			this.imageCache.put(key, drawable);
		}
	}

	/**
	 * Needs the content view already set, since it looks up toolbar, drawer_layout and nav_view,
	 * and each call inflates and adds another header view. The drawer toggle is synced at once so
	 * its icon matches the drawer's state. The profile photo loads asynchronously only if a URL
	 * was stored, while the name is shown as AppConfig returns it.
	 */
	protected void setupToolbar(String title) {
		this.toolbar = ((Toolbar) findViewById(R.id.toolbar));
		setSupportActionBar(this.toolbar);
		DrawerLayout localDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle localActionBarDrawerToggle = new ActionBarDrawerToggle(this, localDrawerLayout, this.toolbar, R.string.nav_open, R.string.nav_close);
		localDrawerLayout.setDrawerListener(localActionBarDrawerToggle);
		localActionBarDrawerToggle.syncState();
		NavigationView localNavigationView = (NavigationView) findViewById(R.id.nav_view);
		localNavigationView.setNavigationItemSelectedListener(this);
		View localView = LayoutInflater.from(this).inflate(R.layout.nav_header_main, null);
		localNavigationView.addHeaderView(localView);
		AppConfig localAppConfig = new AppConfig(this);
		if (localAppConfig.getPhotoUrl() != null) {
			new ImageLoadTask((ImageView)localView.findViewById(R.id.imageViewNavProfilePhoto)).execute(localAppConfig.getPhotoUrl());
		}
		((TextView)localView.findViewById(R.id.textViewNavProfileName)).setText(localAppConfig.getUsername());
		setToolbarTitle(this.toolbar, title);
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The budget is one eighth of the heap ceiling, counted in bytes because ThumbnailCache
		// measures entries by byte count: a maxMemory of 268435456 gives 33554432. The int cast
		// applies to maxMemory before the division.
		int cacheSize = (int)Runtime.getRuntime().maxMemory() / 8;
		this.imageCache = new ThumbnailCache(this, cacheSize);
		AppConfig localAppConfig = new AppConfig(this);
		// On first launch, confirming opens the tutorial video, and cancelling just closes the
		// dialog.
		if (localAppConfig.isFirstLaunch()) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_title_video_help)
					.setMessage(R.string.dialog_content_video_help)
					.setPositiveButton(R.string.dialog_confirm, new VideoHelpDialogListener(this))
					.setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this)).show();
		}
	}

	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.main, paramMenu);
		return super.onCreateOptionsMenu(paramMenu);
	}

	/**
	 * Closes the drawer first, then starts whatever Intent the branches below built, and always
	 * returns true to mark the item as handled.
	 */
	public boolean onNavigationItemSelected(MenuItem paramMenuItem) {
		int itemId = paramMenuItem.getItemId();
		((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
		Intent localIntent = new Intent();
		// Home is checked before the token, so it opens HomeActivity with menu_type 0 whether or
		// not the user is logged in.
		if (itemId == R.id.nav_home) {
			localIntent.setClass(this, HomeActivity.class);
			localIntent.putExtra("menu_type", 0);
		} else if (AppConfig.getCurrentToken() == null)
		{
			// Without a token, the selected entry is encoded as a menu_type code instead of a
			// target class: pages 1, uploaded 2, friends 3, groups 4, funnycrazy 5 and game 6.
			if (itemId == R.id.nav_pages) {
				localIntent.putExtra("menu_type", 1);
			} else if (itemId == R.id.mnu_main_uploaded) {
				localIntent.putExtra("menu_type", 2);
			} else if (itemId == R.id.nav_friends) {
				localIntent.putExtra("menu_type", 3);
			} else if (itemId == R.id.nav_groups) {
				localIntent.putExtra("menu_type", 4);
			} else if (itemId == R.id.nav_funnycrazy) {
				localIntent.putExtra("menu_type", 5);
			} else if (itemId == R.id.nav_game) {
				localIntent.putExtra("menu_type", 6);
			}

			// Downloads still open directly; every other item in this branch, including one that
			// got no code above, goes to MainActivity.
			if (itemId == R.id.nav_downloaded)
			{
				Logger.d(logTag, "time_nav_downloaded 1 [click]");
				localIntent.setClass(this, DownloadedActivity.class);
			}
			else
			{
				localIntent.setClass(this, MainActivity.class);
			}
		}
		else
		{
			// With a token, each entry opens its own list activity, and no menu_type is added.
			if (itemId == R.id.nav_pages) {
				localIntent.setClass(this, PagelistActivity.class);
			} else if (itemId == R.id.mnu_main_uploaded) {
				localIntent.setClass(this, MyuploadedActivity.class);
			} else if (itemId == R.id.nav_friends) {
				localIntent.setClass(this, FriendlistActivity.class);
			} else if (itemId == R.id.nav_groups) {
				localIntent.setClass(this, GrouplistActivity.class);
			} else if (itemId == R.id.nav_funnycrazy) {
				localIntent.setClass(this, FunnycrazyActivity.class);
			} else if (itemId == R.id.nav_game) {
				localIntent.setClass(this, GameActivity.class);
			} else if (itemId == R.id.nav_downloaded) {
				Logger.d(logTag, "time_nav_downloaded 2 [click]");
				localIntent.setClass(this, DownloadedActivity.class);
			} else if (itemId == R.id.nav_logout) {
				// Logout clears the token, the stored photo and the name, then restarts at
				// HomeActivity in a fresh task so no logged-in screen stays on the back stack.
				// Cookies are also removed so the web session ends.
				AppConfig.setAccessToken(null);
				AppConfig localAppConfig = new AppConfig(this);
				localAppConfig.setPhotoUrl(null);
				localAppConfig.setUsername("");
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				localIntent.setClass(this, HomeActivity.class);
				clearCookies(getApplicationContext());
			}
		}
		startActivity(localIntent);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem paramMenuItem)
	{
		// Handled items return true; any other ID falls through to the superclass.
		switch (paramMenuItem.getItemId())
		{
			default:
				return super.onOptionsItemSelected(paramMenuItem);
			case R.id.action_view_downloaded:
				startActivity(new Intent(this, DownloadedActivity.class));
				return true;
			case R.id.action_search_web:
				Intent intent = new Intent(this, HomeActivity.class);
				// NO_HISTORY keeps this HomeActivity off the back stack once the user leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				return true;
			case R.id.action_settings:
				startActivity(new Intent(this, SettingActivity.class));
				return true;
			case R.id.action_feedback:
				sendFeedbackEmail();
				return true;
			case R.id.action_open_market:
				openMarketPage();
				return true;
			case R.id.action_share_app:
				shareApp();
				return true;
			case R.id.action_download:
				startActivity(new Intent(this, GuideActivity.class));
				return true;
		}
	}

	/**
	 * Shows the download options dialog for the URL only when the video dialog setting is on;
	 * otherwise the call only logs.
	 */
	protected void processVideo(String url, String title) {
		Logger.d(logTag, "processVideo:" + url);
		if (new AppConfig(this).isVideoDialogEnabled()) {
			new VideoDialog(this, url, title).createOptionsDialog().show();
		}
	}
}
