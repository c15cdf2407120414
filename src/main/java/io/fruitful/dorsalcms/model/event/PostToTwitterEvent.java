/*
 * Carries a single success flag for a post, set once at construction.
 */
package io.fruitful.dorsalcms.model.event;

public class PostToTwitterEvent {

    private boolean postSuccess;

    public PostToTwitterEvent(boolean postSuccess) {
        this.postSuccess = postSuccess;
    }

    public boolean isPostSuccess() {
        return postSuccess;
    }

}
