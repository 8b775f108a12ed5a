package com.mivevik.videodownloader;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
	PlayerPreparedListener(PlayerActivity paramPlayerActivity)
	{
		this.activity = paramPlayerActivity;
	}

		public void onPrepared(MediaPlayer paramMediaPlayer)
		{
			this.activity.bufferDialog.dismiss();
			this.activity.videoView.start();
		}

	final PlayerActivity activity;
}
