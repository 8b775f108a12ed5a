/*
 * Turns JSON array text into lists of model objects with Gson, one method per model type, each
 * using the matching TypeToken subclass so the element type is known. A new Gson is made on each
 * call, and malformed text throws Gson's JsonSyntaxException to the caller.
 */
package com.mivevik.fvd.util;

import com.google.gson.Gson;
import com.mivevik.fvd.model.FVDFriend;
import com.mivevik.fvd.model.FVDGroup;
import com.mivevik.fvd.model.FVDPage;
import com.mivevik.fvd.model.FVDVideo;

import java.util.List;

public class ResponseParser {
	public static List<FVDVideo> parseVideos(String jsonText) {
		Gson gson = new Gson();
		List<FVDVideo> result = gson.fromJson(jsonText, new VideoListType().getType());
		return result;
	}

	public static List<FVDPage> parsePages(String jsonText) {
		Gson gson = new Gson();
		List<FVDPage> result = gson.fromJson(jsonText, new PageListType().getType());
		return result;
	}

	public static List<FVDFriend> parseFriends(String data) {
		Gson gson = new Gson();
		List<FVDFriend> result = gson.fromJson(data, new FriendListType().getType());
		return result;
	}

	public static List<FVDGroup> parseGroups(String data) {
		Gson gson = new Gson();
		List<FVDGroup> result = gson.fromJson(data, new GroupListType().getType());
		return result;
	}

}
