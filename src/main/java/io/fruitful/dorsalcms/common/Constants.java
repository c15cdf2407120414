/*
 * Gathers shared constants used across the app. They include intent-extra keys, request codes,
 * media types, report time windows in hours, menu and fragment indices, platform codes, default
 * coordinates, and patterns for parsing location text and YouTube links. Some integer groups
 * overlap in value: REQUEST_CODE_GALLERY, CountryRequestCode.DASHBOARD and SUBMIT are all 1, so a
 * code is only distinct within the group its caller checks. ReportPropertyType maps stored
 * integers back to enum values and falls back to a default for unknown input.
 */
package io.fruitful.dorsalcms.common;

import java.util.regex.Pattern;

public class Constants {

    public static final String DORSAL_SHARE_APP_LINK = "https://www.sharing-app.example/download";

    public static class Country {
        public static final String AUSTRALIA = "Australia";
        public static final String USA = "USA";
        public static final String HAWAII = "Hawaii";
        public static final String REUNION = "R\u00e9union";
        public static final String REUNION_ENCODED = "R%C3%A9union";
    }

    /**
     * Needs exactly three parts joined by a literal " - ", each starting with a word character,
     * and captures them in groups 1 to 3. Leading whitespace is skipped, but the greedy [\w\W]*
     * also swallows " - " and trailing spaces. The split therefore falls at the last two
     * separators: "A - B - C - D" gives "A - B", "C" and "D".
     */
    public static final Pattern REGEX_ADDRESS_LOCATION = Pattern.compile("^\\s*(\\w+[\\w\\W]*)\\s*\\ - \\s*(\\w+[\\w\\W]*)\\s*\\ - \\s*(\\w+[\\w\\W]*)\\s*$");

    public static final String PUSH_NOTIFICATION_MESSAGE_TYPE = "message";
    public static class CountryRequestCode {
        public static final int DASHBOARD = 1;
        public static final int ALERT = 2;
        public static final int LOCATION = 3;
    }

    public static final float DISTANCE_LEVEL0 = 10;
    public static final float DISTANCE_LEVEL1 = 10000;
    public static final float DISTANCE_LEVEL2 = 100000;

    public static final String CMS_APP = "cms";

    public static final int NO_STORAGE_ERROR = -1;
    public static final int CANNOT_STAT_ERROR = -2;

    public static final String CHAT_MESSAGE_ACTION = "io.fruitful.dorsal.messageaction";
    public static final String ACTION_INLINE_DATA = "inline-data";

    public static final String RETURN_DATA = "return-data";
    public static final String RETURN_DATA_AS_BITMAP = "data";
    public static final String ORIENTATION_IN_DEGREES = "orientation_in_degrees";
    public static final String IMAGE_PHOTO_PATH = "image-path";

    /**
     * These request codes reuse the values 1 to 4, so they must not share an onActivityResult with
     * CountryRequestCode.
     */
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_CODE_CAMERA = 3;
    public static final int REQUEST_CODE_CROP_IMAGE = 4;

    /**
     * Has a leading and a trailing slash, so it can be joined between a base path and a file name
     * without adding separators.
     */
    public static final String DIRECTORY_PHOTO = "/Dorsal/";

    public static final String TEMP_PHOTO_FILE_NAME = "dorsal_app_";
    public static final String TEMP_PHOTO_FILE_EXTENSION = ".jpg";
    public static final String TEMP_VIDEO_FILE_EXTENSION = ".mp4";

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * ALL_REPORT is 0 rather than an hour count. The others are windows in hours, for example
     * REPORT_LAST_WEEK = 7 × 24 = 168.
     */
    public static final int ALL_REPORT = 0;
    public static final int REPORT_LAST_12_HOURS = 12;
    public static final int REPORT_LAST_24_HOURS = 24;
    public static final int REPORT_LAST_WEEK = 168;

    /**
     * Integer.MAX_VALUE, so every int distance is at or below this default.
     */
    public static final int DEFAULT_FIND_NEAREST_DISTANCE = Integer.MAX_VALUE;

    /**
     * Fields declared in an interface are implicitly public static final, so these behave like the
     * class constants.
     */
    public interface FRAGMENT_CODE {
        int EDIT_PROFILE = 0;
        int SUBMIT = 1;
        int SUBMIT_EDIT = 2;
        int REGISTER = 3;
    }

    public static final String REPORT_ID = "reportId";
    public static final int MENU_DASHBOARD = 0;
    public static final int MENU_ALERT = 1;
    public static final int MENU_USER = 2;
    public static final int MENU_MODERATOR = 3;
    public static final int MENU_LOCATION = 4;
    public static final int MINIMUM_PASSWORD_LENGTH = 6;

    public static final String NEAREST_LOCATION_PREFIX = "Near ";
    public static final double DEFAULT_LATITUDE = -37.814396;

    public static final double DEFAULT_LONGITUDE = 144.963616;

    public static final String PHOTO_AVATAR_USER = "photoAvatar";

    // image center crop constants
    public static final String OUTPUT_IMAGE_PHOTO_PATH = "output-image-path";
    public static final String CIRCLE_CROP = "circleCrop";
    public static final int IMAGE_MAX_SIZE = 1024;

    public static final String IMAGE_DIRECTORY_NAME = "DorsalApp";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";
    public static final String OUTPUT_X = "outputX";
    public static final String OUTPUT_Y = "outputY";
    public static final String SCALE = "scale";
    public static final String SCALE_UP_IF_NEEDED = "scaleUpIfNeeded";

    /**
     * (1 + √5) / 2 ≈ 1.6180339, rounded to a float.
     */
    public static final float GOLDEN_RATIO = 1.618034f;
    public static final String YOUTUBE_PATTERN_REGEX = "^(?:https?:\\/\\/)?(?:www\\.|m\\.)?(?:youtu\\.be\\/|youtube\\.com\\/(?:embed\\/|v\\/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?$";

    public static final int WEB_PLATFORM_TYPE = 3;
    public static final int ANDROID_PLATFORM_TYPE = 2;

    public static final int IOS_PLATFORM_TYPE = 1;

    public static final int MAX_PAGE_SIZE = 1000;

    public interface ERROR_CODE {
        int FORCE_UPDATE = 911;
    }

    public static class ReportListType {
        public static final int AWAITING_APPROVAL = 0;
        public static final int APPROVED_REPORTS = 1;
        public static final int DELETED_REPORTS = 2;
    }

    public static final int MESSAGE_POSITION_ALONE = 0;
    public static final int MESSAGE_POSITION_TOP = 1;
    public static final int MESSAGE_POSITION_CENTER = 2;
    public static final int MESSAGE_POSITION_BOTTOM = 3;

    public enum ReportPropertyType {
        ENCOUNTER(0), SHARK_TYPE(1), DIRECTION_HEADED(2);

        private int value;

        ReportPropertyType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the three constants. Any unmatched int, such as 7 or -1, falls back to
         * ENCOUNTER instead of returning null or throwing.
         */
        public static ReportPropertyType fromInt(int value) {
            for (ReportPropertyType propertyType : ReportPropertyType.values()) {
                if (propertyType.getValue() == value) {
                    return propertyType;
                }
            }
            return ENCOUNTER;
        }

        public int getValue() {
            return value;
        }

    }
}
