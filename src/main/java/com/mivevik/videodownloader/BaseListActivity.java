/*
 * Base class for screens that page through a Graph API edge into a ListView. loadNextPage requests
 * getPageSize items with getFields from getGraphPath, starting after afterCursor, and hands the
 * reply to a PagingCallback. Pull-to-refresh restarts from an empty cursor, while scrolling to a
 * fully visible bottom asks for the next page. The loading and refreshing flags block overlapping
 * requests and decide whether the progress bar or the swipe indicator shows.
 */
package com.mivevik.videodownloader;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Logger;

import java.util.Locale;

import org.json.JSONObject;

public abstract class BaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
	protected SwipeRefreshLayout swipeRefresh;

	protected ItemViewAdapter listAdapter;

	protected ListView listView;

	protected ProgressBar progressBar;

	/**
	 * Assigned during construction, before subclass fields are initialized, so a subclass's
	 * getLogTag must not rely on its own instance fields.
	 */
	protected String logTag = getLogTag();

	/**
	 * An empty value requests the first page, and the value END means there are no more pages.
	 */
	protected String afterCursor = "";

	private boolean userScrolling = false;

	/**
	 * While this is true, onRefresh and onScroll start no further request.
	 */
	boolean loading = false;

	protected boolean refreshing = false;

	private String language = "";

	abstract String getLogTag();
	abstract int getPageSize();
	abstract String getFields();
	abstract void onDataLoaded(JSONObject paramJSONObject);
	abstract View createHeaderView();
	abstract void onViewReady(View view, ListView parent, int position);
	abstract String getGraphPath();
	abstract void showConfirmDialog();

	/**
	 * The progress bar appears only for loads that are not refreshes, since a refresh already
	 * shows the swipe indicator. A missing token or an END cursor resets both indicators and the
	 * refreshing flag without sending any request.
	 */
	protected void loadNextPage() {
		if ((!this.refreshing) && (!this.progressBar.isShown())) {
			this.progressBar.setVisibility(View.VISIBLE);
		}
		String graphPath = getGraphPath();
		Logger.d(this.logTag, "BEGIN:" + graphPath);
		if (AppConfig.getCurrentToken() == null)
		{
			Logger.w(this.logTag, "token null");
			this.progressBar.setVisibility(View.GONE);
			this.swipeRefresh.setRefreshing(false);
			this.refreshing = false;
			return;
		}
		GraphRequest localGraphRequest = GraphRequest.newGraphPathRequest(AppConfig.getCurrentToken(), graphPath, new PagingCallback(this));
		Bundle localBundle = new Bundle();
		localBundle.putString("fields", getFields());
		localBundle.putString("limit", Integer.toString(getPageSize()));
		localBundle.putString("after", this.afterCursor);
		localGraphRequest.setParameters(localBundle);
		if (this.afterCursor.equals("END"))
		{
			Toast.makeText(getApplicationContext(), getString(R.string.load_more_complete), Toast.LENGTH_LONG).show();
			this.progressBar.setVisibility(View.GONE);
			this.swipeRefresh.setRefreshing(false);
			this.refreshing = false;
			return;
		}
		this.loading = true;
		localGraphRequest.executeAsync();
	}

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// Reads the languageToLoad preference, falling back to the name of the device's display
		// language.
		this.language = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getString("languageToLoad", Locale.getDefault().getDisplayLanguage());
	}

	/**
	 * If a page is already loading, the pull is dropped and its spinner hidden; otherwise the
	 * cursor goes back to the first page.
	 */
	public void onRefresh()
	{
		if (this.loading) {
			this.swipeRefresh.setRefreshing(false);
			return;
		}
		if (!this.refreshing) {
			this.afterCursor = "";
			this.refreshing = true;
			loadNextPage();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Loads only after a touch scroll has been seen, while nothing is loading, and when the
		// last adapter item is visible and fully inside the list. For example, first 10 plus
		// visible 5 equals total 15, and the last child's bottom is at or above the list height.
		if ((this.userScrolling) && (!this.loading) && (firstVisibleItem + visibleItemCount == totalItemCount) && (this.listView.getChildAt(-1 + this.listView.getChildCount()).getBottom() <= this.listView.getHeight())) {
			loadNextPage();

		}
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// userScrolling is never set back to false here, so after the first drag, any later scroll
		// callback can also trigger loading.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			this.userScrolling = true;

		}

	}
}
