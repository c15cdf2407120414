/*
 * Exposes the string paths parsed from "responseData"; the list starts empty, so it is not null
 * before parsing.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class UploadResponse extends BaseResponse {
	@Key("responseData")
	private ArrayList<String> mPaths = new ArrayList<>();

	public ArrayList<String> getUploadedPaths() {
		return mPaths;
	}
}
