/*
 * Once the media player is prepared, dismisses PlayerActivity's buffering dialog and starts the
 * video view, so playback never begins before preparation.
 */
package com.mivevik.videodownloader;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
	PlayerPreparedListener(PlayerActivity activity)
	{
		this.activity = activity;
	}

		public void onPrepared(MediaPlayer player)
		{
			this.activity.bufferDialog.dismiss();
			this.activity.videoView.start();
		}

	final PlayerActivity activity;
}
