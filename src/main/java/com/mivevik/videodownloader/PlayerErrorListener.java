package com.mivevik.videodownloader;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener
{
	PlayerErrorListener(PlayerActivity paramPlayerActivity)
	{
		this.activity = paramPlayerActivity;
	}

		public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
		{
			// Not handled here, so VideoView still shows its own error message.
			this.activity.bufferDialog.dismiss();
			return false;
		}

	final PlayerActivity activity;
}
