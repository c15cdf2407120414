/*
 * Sends a bodiless GET to the URL built by the base request and marks its log text with the
 * method.
 */
package io.fruitful.base.http;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;

import java.io.IOException;

public class BaseGetRequest<RESULT> extends BaseRequest<RESULT> {

    public BaseGetRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
    }

    @Override
    protected HttpRequest createHttpRequest() throws IOException {
        GenericUrl url = new GenericUrl(buildUrl());
        return getHttpRequestFactory().buildGetRequest(url);
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder result = super.buildLogRequest();
        // Placed before the parent's log text so the method name comes first.
        result.insert(0, "GET METHOD\n");
        return result;
    }
}
