package io.fruitful.dorsalcms.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtils {

    /**
     * This is read each time options are built, so options built before setAccessToken keep the
     * older token.
     */
    private static String sAccessToken;

    public static void setAccessToken(String accessToken) {
        sAccessToken = accessToken;
    }

    /**
     * Options that show loadingRes while loading and errorRes for a missing or failed image, and
     * send the X-Auth-Token header (through DorsalImageLoader).
     */
    public static DisplayImageOptions getDisplayImageOptions(int loadingRes, int errorRes) {
        Map<String, String> headers = new HashMap<>();
        // Before any setAccessToken call, the header value is null.
        headers.put("X-Auth-Token", sAccessToken);
        return new DisplayImageOptions.Builder()
                .extraForDownloader(headers)
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(errorRes)
                .showImageOnFail(errorRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
