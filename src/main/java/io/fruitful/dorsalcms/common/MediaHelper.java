package io.fruitful.dorsalcms.common;

import io.fruitful.dorsalcms.api.Api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URLs of report media: YouTube links (recognised by Constants.YOUTUBE_PATTERN_REGEX) and files on
 * the server.
 */
public class MediaHelper {

    private static final Pattern YOUTUBE_PATTERN = Pattern.compile(Constants.YOUTUBE_PATTERN_REGEX);

    public static boolean isYoutubeURL(String url) {
        // matches() requires the whole url to fit the pattern; a text that merely contains a link
        // is not accepted.
        return url != null && YOUTUBE_PATTERN.matcher(url).matches();
    }

    /**
     * The 11-character video id, e.g. "dQw4w9WgXcQ" for "https://youtu.be/dQw4w9WgXcQ"; null if
     * url is not a YouTube link.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = YOUTUBE_PATTERN.matcher(url);
        // Group 1 of the pattern must capture the video id, so changing the regex's groups changes
        // what this returns.
        return m.matches() ? m.group(1) : null;
    }

    public static String getYoutubeVideoThumbUrl(String url) {
        return "https://img.youtube.com/vi/" + getYoutubeVideoId(url) + "/0.jpg";
    }

    public static String imageUrl(String name) {
        return Api.ANY_ATTACHMENTS_URL(name);
    }

    public static String videoThumb(String name) {
        return Api.VIDEO_THUMB_URL(name);
    }
}
