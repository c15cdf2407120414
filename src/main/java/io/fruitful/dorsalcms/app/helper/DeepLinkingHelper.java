/*
 * Notification type names; NotificationHelper matches MESSAGE case-insensitively.
 */
package io.fruitful.dorsalcms.app.helper;

public class DeepLinkingHelper {
    public static final String MESSAGE = "message";
    public static final String REPORT = "report";
}
