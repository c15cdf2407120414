/*
 * Sends a bodiless DELETE to the URL built by the base request and marks its log text with the
 * method.
 */
package io.fruitful.base.http;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;

public class BaseDeleteRequest<RESULT> extends BaseRequest<RESULT> {
    public BaseDeleteRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        GenericUrl url = new GenericUrl(buildUrl());
        return getHttpRequestFactory().buildDeleteRequest(url);
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder result = super.buildLogRequest();
        // Inserted at index 0 so the method name heads the shared log text built by the parent.
        result.insert(0, "DELETE METHOD\n");
        return result;
    }
}
