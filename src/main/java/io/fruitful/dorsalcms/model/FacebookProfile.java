package io.fruitful.dorsalcms.model;

/**
 * The Facebook user's id, name, email and picture URL from the Graph "me" call.
 */
public class FacebookProfile {
    private String id;
    private String name;
    private String email;
    private String avatarUrl;

    /**
     * All four values are stored as given; nothing is checked or defaulted, so any of them may be
     * null.
     */
    public FacebookProfile(String id, String name, String email, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.avatarUrl = avatarUrl;
    }
}
