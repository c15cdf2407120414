/*
 * Builds a POST to the block endpoint carrying an account id, a note and a block type as raw-data
 * fields, with the auth token as a header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class BlockUserRequest extends BasePostRawDataRequest<BaseResponse> {

    public BlockUserRequest() {
        super(BaseResponse.class, Api.BLOCK_USER_URL);
        // Every new request already carries blockType 1 before any setter is called.
        setBlockType(1);
    }

    public BlockUserRequest setAccessToken(String accessToken) {
        return (BlockUserRequest) addHeader("X-Auth-Token", accessToken);
    }

    public BlockUserRequest setAccountId(int accountId) {
        return (BlockUserRequest) addRawData("accountId", accountId);
    }

    public BlockUserRequest setNote(String note) {
        return (BlockUserRequest) addRawData("note", note);
    }

    public BlockUserRequest setBlockType(int blockType) {
        return (BlockUserRequest) addRawData("blockType", blockType);
    }
}
