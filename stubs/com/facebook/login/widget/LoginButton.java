// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook.login.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A click shows a plain dialog in place of the sign-in page. "Log in" signs in the test account
 * of the Graph data folder's me.json ({"id":..., "name":...}): a new AccessToken, then a Profile
 * become current, then the callback's onSuccess runs. When me.json can't be read, onError runs
 * instead. "Cancel" (or backing out of the dialog) runs onCancel.
 */
public class LoginButton extends Button {

	private List<String> readPermissions = new ArrayList<>();

	private Fragment fragment;

	private FacebookCallback<LoginResult> callback;

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (TextUtils.isEmpty(getText())) {
			setText("Log in with Facebook");
		}
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showLoginDialog();
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions != null ? new ArrayList<>(permissions) : new ArrayList<String>();
	}

	/** Kept only because the caller passes its fragment; the dialog uses this view's context. */
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	private void showLoginDialog() {
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					logIn();
				} else if (callback != null) {
					callback.onCancel();
				}
			}
		};
		String message = "Stand-in for the Facebook sign-in page.";
		if (!readPermissions.isEmpty()) {
			message += "\nPermissions: " + TextUtils.join(", ", readPermissions);
		}
		new AlertDialog.Builder(getContext()).setTitle("Facebook").setMessage(message)
				.setPositiveButton("Log in", onClick)
				.setNegativeButton("Cancel", onClick)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							callback.onCancel();
						}
					}
				}).show();
	}

	private void logIn() {
		JSONObject me = GraphRequest.newGraphPathRequest(null, "/me", null).executeAndWait().getJSONObject();
		String id = me != null ? me.optString("id", "") : "";
		if (id.isEmpty()) {
			if (callback != null) {
				String dir = System.getProperty(GraphRequest.GRAPH_DIR_PROPERTY, GraphRequest.DEFAULT_GRAPH_DIR);
				callback.onError(new FacebookException("Could not read the test account from " + dir + "/me.json"));
			}
			return;
		}
		AccessToken token = new AccessToken(UUID.randomUUID().toString(), id);
		AccessToken.setCurrentAccessToken(token);
		Profile.setCurrentProfile(new Profile(id, me.optString("name", "")));
		if (callback != null) {
			callback.onSuccess(new LoginResult(token));
		}
	}
}
