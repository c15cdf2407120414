/*
 * PUTs the request's raw data as a JSON body to the built URL and appends that body to the log
 * text.
 */
package io.fruitful.base.http;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson.JacksonFactory;

import io.fruitful.base.utility.JacksonUtils;

import java.io.IOException;

public class BasePutRequest<RESULT> extends BaseRawDataRequest<RESULT> {

    public BasePutRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        Object object = getRawDataRequest();
        // The body comes from getRawDataRequest: the set object first, else the key-value pairs,
        // else an empty String.
        HttpContent content = new JsonHttpContent(new JacksonFactory(), object);
        GenericUrl url = new GenericUrl(buildUrl());
        return getHttpRequestFactory().buildPutRequest(url, content);
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder result = super.buildLogRequest();
        result.insert(0, "PUT RAW DATA METHOD\n");
        try {
            // If serialisation fails the error is printed and the log keeps only the shared text.
            result.append(JacksonUtils.getFactory().toString(getRawDataRequest()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
