/*
 * Builds every endpoint address by putting a path after one root URL. Fixed paths are static
 * constants computed once when the class loads; paths that carry an id, name or file reference are
 * static methods that concatenate the argument into the path as-is, with no encoding. Some paths
 * are shared: adding, editing and deleting locations all use /surfspot, and searching surf spots
 * uses the report-list path, so request classes tell these apart by HTTP method or body.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.dorsalcms.BuildConfig;

public class Api {

    /**
     * Read once at class load: the system property dorsalcms.root_url overrides the built-in root,
     * so it must be set before Api is first touched. This field must stay declared above the URL
     * constants, since static fields initialize in source order and a constant built earlier would
     * see ROOT as null and start with the text null.
     */
    private static final String ROOT = System.getProperty("dorsalcms.root_url", BuildConfig.ROOT_URL);

    /**
     * Plain concatenation, so partialUrl must begin with a slash: URL("/login") gives ROOT
     * followed by /login.
     */
    public static final String URL(String partialUrl) {
        return ROOT + partialUrl;
    }

    /**
     * For example GET_STATES_URL("AU") yields ROOT + "/AU/states".
     */
    public static final String GET_STATES_URL(String country) {
        return URL("/" + country + "/states");
    }

    public static final String LOGIN_URL = URL("/login");
    public static final String LOGOUT_URL = URL("/logout");
    public static final String GET_MASTER_DATA_URL = URL("/report/property/list");
    public static final String MODERATOR_LIST_URL = URL("/admin/account/moderator/list");
    public static final String ADD_MODERATOR_URL = URL("/admin/account/moderator");
    public static final String MODERATOR_SOCIAL_SETTING_URL = URL("/moderator/social/setting");
    public static final String REPORT_LIST_URL = URL("/report/list");
    public static final String REPORT_DETAIL_URL(int reportId) {
        return URL("/report/" + reportId);
    }

    public static final String REPORT_DETAIL_VIDEO_URL(int reportCode) {
        return URL("/report/video/" + reportCode);
    }


    public static final String MODERATOR_DETAIL_URL = URL("/admin/moderatordetail");
    public static final String MODERATOR_DETAIL_LIST_BY_ACC_URL(int accId) {
        return URL("/admin/moderatordetail/listbyacc/" + accId);
    }

    /**
     * Same path as REPORT_LIST_URL.
     */
    public static final String SEARCH_SURF_SPOT_URL = URL("/report/list");
    public static final String LOCATION_LIST_URL = URL("/surfspot/getlocation");
    public static final String SEARCH_LOCATION_URL = URL("/surfspot/search");
    public static final String USER_LIST_URL = URL("/admin/account/all");
    public static final String SEARCH_USER_URL = URL("/admin/account/search");
    public static final String BLOCK_USER_URL = URL("/admin/block");
    public static final String ADD_LOCATION_URL = URL("/surfspot");
    public static final String EDIT_LOCATION_URL = URL("/surfspot");

    public static final String REPORT_APPROVE_URL(int reportId) {

        return URL("/report/approve/" + reportId);
    }

    public static final String RESTORE_REPORT_URL(int reportId) {

        return URL("/report/restore/" + reportId);
    }

    /**
     * A non-null stateId wins and goes in the query string, for example stateId 4 gives
     * /surfspot/getzone?state=4; only when it is null is stateName appended as a path segment
     * instead.
     */
    public static final String GET_ZONE_BY_STATE_URL(String stateName, Integer stateId) {
        if (stateId != null) {
            return URL("/surfspot/getzone?state=" + stateId);
        }
        return URL("/surfspot/getzone/" + stateName);
    }

    /**
     * Always uses the query form; a null stateId is concatenated as the text null.
     */
    public static final String REUNION_GET_ZONE_BY_STATE_URL(Integer stateId) {
        return URL("/surfspot/getzone?state=" + stateId);
    }

    public static final String GET_LOCATION_BY_ZONE_URL(String zoneId) {
        return URL("/surfspot/getlocation/" + zoneId);
    }

    public static final String GET_MODERATOR_SOCIAL_SETTING_URL(int accountId) {
        return URL("/moderator/social/setting/listbyacc/" + accountId);
    }

    /**
     * Built from BLOCK_USER_URL, which already includes ROOT, so ROOT is not added twice: userId 7
     * gives ROOT + "/admin/block/7".
     */
    public static final String UNBLOCK_USER_URL(int userId) {
        return BLOCK_USER_URL + "/" + userId;
    }

    public static final String DELETE_LOCATION_URL(int surfSpotId) {
        return ADD_LOCATION_URL + "/" + surfSpotId;
    }

    public static final String DELETE_MODERATOR_DETAIL_URL(int detailId) {
        return MODERATOR_DETAIL_URL + "/" + detailId;
    }

    public static final String ANY_ATTACHMENTS_URL(String url) {
        return URL("/file/" + url);
    }

    /**
     * typeThumb becomes the last path segment, after the file reference.
     */
    public static final String ANY_ATTACHMENTS_THUMBNAIL_URL(String url, int typeThumb) {
        return URL("/image/" + url + "/" + typeThumb);
    }

    public static final String VIDEO_THUMB_URL(String url) {
        return URL("/public/video/thumb/" + url);
    }

    public static final String VIDEO_URL(String url) {
        return URL("/public/video/" + url);
    }

    public static final String GET_COUNTRY_LIST_URL = URL("/public/countries");
    public static final String UPLOAD_URL = URL("/upload");
    public static final String UPLOAD_VIDEO_URL = URL("/upload/video");

    public static final String REPORT_LIST_BY_ACCOUNT_URL = URL("/report/listbyacc");
    public static final String REPORT_LIST_HAS_MESSAGES_URL = URL("/report/hasmessages");

    public static final String COMMENT_LIST_URL = URL("/comment/list");
    public static final String CREATE_COMMENT_URL = URL("/comment/create");
    public static final String EDIT_COMMENT_URL = URL("/comment/edit");

    public static final String CREATE_MESSAGE_URL = URL("/message");
    public static final String MESSAGE_LIST_URL = URL("/message/list");
    public static final String MARK_MESSAGE_AS_READ_URL = URL("/message/markAsRead");
    public static final String UNREAD_MESSAGES_URL = URL("/report/unreadMessages");

    public static final String ACCOUNT_PROFILE_URL = URL("/account");
    public static final String ACCOUNT_PROFILE_UPDATE_URL = URL("/account/update");


    public static final String ACCOUNT_SETTING_URL = URL("/account/setting");
    public static final String ACCOUNT_CHANGE_PASSWORD_URL = URL("/account/changepass");
    public static final String FIND_SURF_SPOT_URL = URL("/surfspot/nearest");

    public static final String REPORT_URL = URL("/report");
    public static final String REPORT_EDIT_URL = URL("/report/edit");

    public static final String GOOGLE_ANALYSING_URL = URL("/admin/report/analysing");

}
