package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

/**
 * A comment on a report; commentTime is epoch millis and account is its writer.
 */
public class Comment {
    @Key
    private int id;
    @Key
    private String content;
    @Key
    private long commentTime;
    @Key
    private Account account;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Returns false when the comment has no account, so a comment without a writer never counts as
     * anyone's.
     */
    public boolean isOwnerComment(int accountId) {
        return account != null && account.getId() == accountId;
    }
}
