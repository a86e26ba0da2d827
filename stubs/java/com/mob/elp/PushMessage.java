// Stand-in for the push SDK's message (com.mob.elp), which no registry serves: a pushed message parsed from the
// JSON text a push carries, e.g. {"content":"…"}, under the key the push came with.
package com.mob.elp;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
	private final String messageId;
	private final String content;

	private PushMessage(String messageId, String content) {
		this.messageId = messageId;
		this.content = content;
	}

	/** null when data is not a JSON object. */
	public static PushMessage createPushMessage(String data, String key) {
		try {
			JSONObject json = new JSONObject(data);
			return new PushMessage(key, json.optString("content"));
		} catch (JSONException e) {
			return null;
		}
	}

	public String getMessageId() {
		return messageId;
	}

	public String getContent() {
		return content;
	}
}
