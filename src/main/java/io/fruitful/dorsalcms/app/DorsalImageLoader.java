/*
 * Lets the base downloader open the connection, then copies each non-null map entry onto it as a
 * request header before it is used.
 */
package io.fruitful.dorsalcms.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Image downloader that sends the display options' extraForDownloader map (X-Auth-Token) as HTTP
 * headers.
 */
public class DorsalImageLoader extends BaseImageDownloader {

    public DorsalImageLoader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // An extra that is not a Map is ignored and the connection goes out unchanged.
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> header : ((Map<?, ?>) extra).entrySet()) {
                if (header.getValue() != null) {
                    // Keys and values both go through toString, so non-string entries still become
                    // headers.
                    connection.setRequestProperty(header.getKey().toString(), header.getValue().toString());
                }
            }
        }
        return connection;
    }
}
