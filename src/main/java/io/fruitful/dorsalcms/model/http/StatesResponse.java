/*
 * Holds the list of states parsed from the "responseData" key of a response body.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.State;

import java.util.ArrayList;

public class StatesResponse extends BaseResponse {
	@Key("responseData")
	ArrayList<State> states = new ArrayList<>();

	public ArrayList<State> getStates() {
		return states;
	}
}
