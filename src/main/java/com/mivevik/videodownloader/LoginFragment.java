/*
 * Shows the login button and the user's profile, and reports login outcomes as status strings to a
 * LoginStatusListener. onCreate creates the CallbackManager and starts the token and profile
 * trackers, onViewCreated registers LoginCallback with the button, and onActivityResult feeds the
 * login activity's result back to the CallbackManager. A completed login, a profile change or an
 * existing token leads to notifyLoginSuccess. displayProfile also stores the photo URL and name in
 * AppConfig, where BaseActivity's drawer header reads them, and the trackers run from onCreate
 * until onDestroy.
 */
package com.mivevik.videodownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.ImageLoadTask;
import com.mivevik.fvd.util.Logger;

import java.util.Arrays;

public class LoginFragment extends Fragment
{
	public LoginFragment()
	{
	}

	static final String logTag = Logger.getTag(LoginFragment.class);

	private AccessTokenTracker accessTokenTracker;

	private CallbackManager callbackManager;

	private ProfileTracker profileTracker;

	private boolean displayingProfile = false;

	LoginButton loginButton;

	Button homeButton;

	private ImageView profileImage;

	/**
	 * Package-visible so LoginCallback can report CANCEL and ERROR directly; may be null.
	 */
	LoginStatusListener loginListener;

	/**
	 * The order matches the menu_type codes BaseActivity assigns: index 0 is HomeActivity, 1
	 * PagelistActivity, 2 MyuploadedActivity, 3 FriendlistActivity, 4 GrouplistActivity, 5
	 * FunnycrazyActivity and 6 GameActivity.
	 */
	Class<?>[] tabClasses = { HomeActivity.class, PagelistActivity.class, MyuploadedActivity.class,
			FriendlistActivity.class, GrouplistActivity.class, FunnycrazyActivity.class, GameActivity.class };

	/**
	 * Taken from the hosting intent's menu_type extra, or 0 when that extra is absent.
	 */
	private int menuType = 0;

	private FacebookCallback<LoginResult> loginCallback = new LoginCallback(this);

	/**
	 * Does nothing without a profile or a token, so a null profile or a profile event that arrives
	 * before any token changes nothing. Otherwise the photo is requested at 128 by 128, its URL
	 * and the name are stored, the photo loads asynchronously into profileImage, and the home
	 * button is shown before success is reported.
	 */
	void displayProfile(Profile profile)
	{
		if ((profile == null) || (AppConfig.getCurrentToken() == null)) {
			return;
		}
		this.displayingProfile = true;
		Uri photoUri = profile.getProfilePictureUri(128, 128);
		AppConfig localAppConfig = new AppConfig(getContext().getApplicationContext());
		Logger.d(logTag, photoUri.toString());
		localAppConfig.setPhotoUrl(photoUri.toString());
		String userName = profile.getName();
		localAppConfig.setUsername(userName);
		new ImageLoadTask(this.profileImage).execute(photoUri.toString());
		homeButton.setVisibility(View.VISIBLE);
		Logger.d(logTag, "displayProfile");
		this.displayingProfile = false;
		Logger.d(logTag, "displayProfile name:" + userName + " photo:" + photoUri.toString());
		Logger.d(logTag, "displayProfile 2 name:" + localAppConfig.getUsername() + " photo:" + localAppConfig.getPhotoUrl());
		notifyLoginSuccess();
	}

	final void notifyLoginSuccess()
	{
		// Skipped silently when no listener has been set.
		if (this.loginListener != null)
			this.loginListener.onLoginResult("SUCCESS");
	}

	public void setLoginListener(LoginStatusListener listener)
	{
		this.loginListener = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Required for the login button's result to reach LoginCallback, since setFragment makes
		// the login activity report to this fragment.
		this.callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		this.menuType = getActivity().getIntent().getIntExtra("menu_type", 0);
		// Created here, before onViewCreated registers the callback with it.
		this.callbackManager = CallbackManager.Factory.create();
		this.accessTokenTracker = new AccessTokenChangeTracker(this);
		this.profileTracker = new ProfileChangeTracker(this);
		this.accessTokenTracker.startTracking();
		this.profileTracker.startTracking();
	}

	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		return paramLayoutInflater.inflate(R.layout.fragment_login, paramViewGroup, false);
	}

	public void onDestroy()
	{
		super.onDestroy();
		// Stops both trackers so they stop calling into this fragment once it is destroyed.
		this.accessTokenTracker.stopTracking();
		this.profileTracker.stopTracking();
	}

	public void onViewCreated(View paramView, Bundle paramBundle)
	{
		super.onViewCreated(paramView, paramBundle);
		this.loginButton = ((LoginButton)paramView.findViewById(R.id.login_button));
		// Read permissions requested at login; the array size has to match its seven entries.
		String[] facebookPermissions = new String[7];
		facebookPermissions[0] = "user_status";
		facebookPermissions[1] = "user_friends";
		facebookPermissions[2] = "user_actions.video";
		facebookPermissions[3] = "user_managed_groups";
		facebookPermissions[4] = "user_videos";
		facebookPermissions[5] = "user_likes";
		facebookPermissions[6] = "public_profile";
		this.loginButton.setReadPermissions(Arrays.asList(facebookPermissions));
		// Makes the login activity return its result to this fragment rather than to the hosting
		// activity.
		this.loginButton.setFragment(this);
		this.loginButton.registerCallback(this.callbackManager, this.loginCallback);
		this.homeButton = ((Button)paramView.findViewById(R.id.login_home_btn));
		this.homeButton.setOnClickListener(new HomeClickListener(this));
		this.profileImage = ((ImageView)paramView.findViewById(R.id.profile_image));
		AppConfig localAppConfig = new AppConfig(getContext());
		String profilePhoto = localAppConfig.getPhotoUrl();
		// A photo URL saved in an earlier session is shown at once.
		if (profilePhoto != null) {
			new ImageLoadTask(this.profileImage).execute(profilePhoto);
		}
		// With a token already present, the listener gets SUCCESS right away, so setLoginListener
		// has to be called before the view is created for the listener to receive it.
		if (AppConfig.getCurrentToken() != null)
			notifyLoginSuccess();
	}
}
