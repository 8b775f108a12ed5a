package com.mivevik.videodownloader;

interface LoginStatusListener
{

	/**
	 * Callback function when login success, login cancel or login error
	 * @param result Login status, can be "SUCCESS", "CANCEL", "ERROR"
	 */
	public abstract void onLoginResult(String result);
}
