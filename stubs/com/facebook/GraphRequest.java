// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers Graph paths from JSON files instead of the Graph server. The folder is named by the
 * system property "fvd.graph.dir" (default "stubs/graph", relative to the working directory),
 * read at each request. Path "/a/b" reads <folder>/a/b.json:
 * - a JSON object is answered as it is;
 * - a JSON array is answered a page at a time as {"data":[...]}, honouring the parameters
 *   "limit" (default 25) and "after" (the index of the next item, as text; empty = start), with
 *   "paging":{"cursors":{"after":"<next index>"}} only while more items remain.
 * A missing or unreadable file, or a bad "after", answers a response whose JSON object is null.
 * Other parameters ("fields") and the access token are ignored.
 */
public class GraphRequest {

	public static final String GRAPH_DIR_PROPERTY = "fvd.graph.dir";

	public static final String DEFAULT_GRAPH_DIR = "stubs/graph";

	private static final int DEFAULT_LIMIT = 25;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final String graphPath;

	private final Callback callback;

	private Bundle parameters = new Bundle();

	private GraphRequest(String graphPath, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(graphPath, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters != null ? parameters : new Bundle();
	}

	/** Answers on the main thread, then calls the callback there. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GraphResponse response = executeAndWait();
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	/** Answers on the calling thread without calling the callback. */
	public GraphResponse executeAndWait() {
		if (graphPath == null) {
			return new GraphResponse(null);
		}
		String path = graphPath;
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		File file = new File(System.getProperty(GRAPH_DIR_PROPERTY, DEFAULT_GRAPH_DIR), path + ".json");
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			Object json = new JSONTokener(text).nextValue();
			if (json instanceof JSONObject) {
				return new GraphResponse((JSONObject) json);
			}
			if (json instanceof JSONArray) {
				return new GraphResponse(page((JSONArray) json));
			}
		} catch (IOException e) {
			// missing or unreadable file: no JSON object
		} catch (JSONException e) {
			// bad JSON: no JSON object
		} catch (NumberFormatException e) {
			// bad "after" cursor: no JSON object
		}
		return new GraphResponse(null);
	}

	private JSONObject page(JSONArray items) throws JSONException {
		String limitText = parameters.getString("limit", "");
		int limit = limitText.isEmpty() ? DEFAULT_LIMIT : Integer.parseInt(limitText);
		String afterText = parameters.getString("after", "");
		int start = afterText.isEmpty() ? 0 : Integer.parseInt(afterText);
		int end = Math.min(items.length(), start + limit);
		JSONArray data = new JSONArray();
		for (int i = start; i < end; i++) {
			data.put(items.get(i));
		}
		JSONObject result = new JSONObject();
		result.put("data", data);
		if (end < items.length()) {
			JSONObject cursors = new JSONObject();
			cursors.put("after", Integer.toString(end));
			JSONObject paging = new JSONObject();
			paging.put("cursors", cursors);
			result.put("paging", paging);
		}
		return result;
	}
}
