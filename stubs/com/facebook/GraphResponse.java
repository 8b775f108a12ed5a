// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import org.json.JSONObject;

/** The answer to a GraphRequest: a JSON object, or null when the request failed. */
public class GraphResponse {

	private final JSONObject jsonObject;

	public GraphResponse(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}
}
