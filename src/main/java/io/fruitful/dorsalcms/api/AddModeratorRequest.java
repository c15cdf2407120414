/*
 * Builds a POST whose body is a multipart/mixed message holding one part, an arbitrary object
 * serialized as JSON, and reads the reply as AddEditModeratorResponse. A caller sets the token
 * header and calls setData before the request is built, because buildFormContent reads the data
 * field only at that moment. The log text is extended to show that serialized object.
 */
package io.fruitful.dorsalcms.api;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.MultipartContent;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson.JacksonFactory;

import io.fruitful.base.http.BaseRequest;
import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.model.http.AddEditModeratorResponse;

import java.io.IOException;

public class AddModeratorRequest extends BaseRequest<AddEditModeratorResponse> {

    public AddModeratorRequest() {
        super(AddEditModeratorResponse.class, Api.ADD_MODERATOR_URL);
    }

    public AddModeratorRequest setAccessToken(String accessToken) {
        return (AddModeratorRequest) addHeader("X-Auth-Token", accessToken);
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        // Replaces the base construction so the body is the multipart content built below; the
        // address still comes from buildUrl.
        return getHttpRequestFactory().buildPostRequest(new GenericUrl(buildUrl()),
                buildFormContent());
    }

    protected HttpContent buildFormContent() {
        MultipartContent mpc = new MultipartContent()
                .setMediaType(new HttpMediaType("multipart/mixed")
                        .setParameter("boundary", "__END_OF_PART__"));
        final MultipartContent.Part mp = new MultipartContent.Part(
                new JsonHttpContent(new JacksonFactory(), data));
        // Labels the single part as a form-data field named data.
        mp.setHeaders(new HttpHeaders().set("Content-Disposition", "form-data; name=data"));
        mpc.addPart(mp);
        return mpc;
    }

    public void setData(Object data) {
        this.data = data;
    }

    private Object data;

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder builder = super.buildLogRequest();
        builder.insert(0, "REGISTER POST MULTIPART/MIXED METHOD\n");
        // A serialization failure is caught and printed, so building the log text never throws and
        // the builder is still returned.
        try {
            builder.append("data: " + JacksonUtils.getFactory().toString(data));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder;
    }
}
