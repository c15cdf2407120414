/*
 * Response whose responseData key is parsed into a list of Comment objects, alongside the
 * inherited error.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Comment;

import java.util.List;

public class CommentListResponse extends BaseResponse {

    @Key("responseData")
    private List<Comment> responseData;

    public List<Comment> getResponseData() {
        return responseData;
    }
}
