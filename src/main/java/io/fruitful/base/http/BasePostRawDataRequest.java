/*
 * POSTs the request's raw data as a JSON body to the built URL and appends that body, serialised
 * as JSON, to the log text.
 */
package io.fruitful.base.http;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson.JacksonFactory;

import io.fruitful.base.utility.JacksonUtils;

import java.io.IOException;

public class BasePostRawDataRequest<RESULT> extends BaseRawDataRequest<RESULT> {

    public BasePostRawDataRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        Object object = getRawDataRequest();
        // getRawDataRequest returns the set object or the key-value pairs, or an empty String when
        // neither is set, and the result is serialised as JSON.
        HttpContent content = new JsonHttpContent(new JacksonFactory(), object);
        GenericUrl url = new GenericUrl(buildUrl());
        return getHttpRequestFactory().buildPostRequest(url, content);
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder result = super.buildLogRequest();
        result.insert(0, "POST RAW DATA METHOD\n");
        try {
            // A serialisation error is only printed, leaving the log without the body.
            result.append(JacksonUtils.getFactory().toString(getRawDataRequest()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends BaseRequest> T addHeader(String key, String value) {
        return super.addHeader(key, value);
    }
}
