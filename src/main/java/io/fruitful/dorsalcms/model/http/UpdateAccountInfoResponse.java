/*
 * Wraps the MyAccount object parsed from the "responseData" key of a response body.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.MyAccount;

public class UpdateAccountInfoResponse extends BaseResponse {

	@Key("responseData")
	private MyAccount responseData;

	public MyAccount getResponseData() {
		return responseData;
	}
}
