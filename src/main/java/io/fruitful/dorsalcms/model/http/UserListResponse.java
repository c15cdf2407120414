/*
 * Accounts parsed from "responseData" are handed as items to the paginated list view through
 * IItemsResponse.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Account;
import io.fruitful.dorsalcms.view.paginatedlistview.IItemsResponse;

import java.util.ArrayList;

/**
 * Response for the user list
 */
public class UserListResponse extends BaseResponse implements IItemsResponse<Account> {
	@Key("responseData")
	private ArrayList<Account> users;

	@Override
	public ArrayList<Account> getItems() {
		// The field has no initializer, so it stays null unless the parser fills it from the body.
		return users;
	}
}
