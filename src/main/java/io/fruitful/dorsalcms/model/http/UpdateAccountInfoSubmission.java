/*
 * Request body for account changes: each @Key field goes out under its own name, and each
 * constructor fills only the fields one kind of change needs, leaving the rest null.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

public class UpdateAccountInfoSubmission {
    @Key
    private String name;

    /**
     * Boxed Long rather than long, so it stays null when a constructor does not set it.
     */
    @Key("dob")
    private Long dob;

    @Key
    private String location;

    @Key
    private String mobile;

    @Key
    private String country;

    @Key
    private String oldPassword;

    @Key
    private String newPassword;

    /**
     * Sets only mobile; every other field stays null.
     */
    public UpdateAccountInfoSubmission(String mobile) {
        this.mobile = mobile;
    }

    public UpdateAccountInfoSubmission() {
    }

    public UpdateAccountInfoSubmission(String name, Long dob, String location, String mobile) {
        this.name = name;
        this.dob = dob;
        this.location = location;
        this.mobile = mobile;
    }

    /**
     * Password change: only oldPassword and newPassword are set.
     */
    public UpdateAccountInfoSubmission(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
