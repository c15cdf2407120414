/*
 * Builds a POST that sends a comment id and new content as raw-data fields to the comment-edit
 * endpoint, with the token as a header and the reply read as EditCommentResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.EditCommentResponse;

public class EditCommentRequest extends BasePostRawDataRequest<EditCommentResponse> {

    public EditCommentRequest() {
        super(EditCommentResponse.class, Api.EDIT_COMMENT_URL);
    }

    public EditCommentRequest setAccessToken(String accessToken) {
        return (EditCommentRequest) addHeader("X-Auth-Token", accessToken);
    }

    public EditCommentRequest setCommentId(int commentId) {
        return (EditCommentRequest) addRawData("commentId", commentId);
    }

    public EditCommentRequest setContent(String content) {
        return (EditCommentRequest) addRawData("content", content);
    }
}
