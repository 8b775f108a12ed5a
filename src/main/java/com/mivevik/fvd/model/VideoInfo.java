/*
 * Adapts a video url and its file details into a DownloadInfo.
 */
package com.mivevik.fvd.model;

public class VideoInfo extends DownloadInfo {

	public VideoInfo(String videoUrl, String fileName, String resolution,
			String quality, String format_id) {
		super(fileName, videoUrl, quality, videoUrl.substring(0,
				videoUrl.lastIndexOf("/")), format_id);
	}

}
