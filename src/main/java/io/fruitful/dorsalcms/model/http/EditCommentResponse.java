/*
 * Response whose responseData key is parsed into the single Comment it returns.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Comment;

public class EditCommentResponse extends BaseResponse {

    @Key("responseData")
    private Comment responseData;

    public Comment getResponseData() {
        return responseData;
    }
}
