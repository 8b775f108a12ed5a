package com.mivevik.videodownloader;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener
{
	PlayerErrorListener(PlayerActivity activity)
	{
		this.activity = activity;
	}

		public boolean onError(MediaPlayer player, int what, int extra)
		{
			// Not handled here, so VideoView still shows its own error message.
			this.activity.bufferDialog.dismiss();
			return false;
		}

	final PlayerActivity activity;
}
