/*
 * Parses "responseData" as a map from string keys to integer counts and returns that map as
 * parsed.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import java.util.HashMap;

public class UnreadMessagesResponse extends BaseResponse {
	@Key("responseData")
	private HashMap<String, Integer> responseData;

	public HashMap<String, Integer> getResponseData() {
		return responseData;
	}
}
