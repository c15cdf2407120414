/*
 * Sends an account update as a multipart POST with a JSON part named data and, when an avatar file
 * is set and exists on disk, a second part named file carrying its bytes. createHttpRequest builds
 * the body only when the request is created, so setData and setAvatarFile must be called before
 * that point. buildLogRequest adds the method label, the serialized data and the avatar path to
 * the base log text.
 */
package io.fruitful.dorsalcms.api;

import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.MultipartContent;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.client.util.GenericData;

import io.fruitful.base.http.BaseRequest;
import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.model.http.UpdateAccountInfoResponse;

import java.io.File;
import java.io.IOException;

public class UpdateAccountInfoRequest extends BaseRequest<UpdateAccountInfoResponse> {
    /**
     * Any object the Jackson factory can serialize; serialized to JSON into the data part.
     */
    private Object data;
    /**
     * Optional avatar; a null or missing file means no file part is sent.
     */
    private File avatarFile;

    public UpdateAccountInfoRequest() {
        super(UpdateAccountInfoResponse.class, Api.ACCOUNT_PROFILE_UPDATE_URL);
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        return getHttpRequestFactory().buildPostRequest(new GenericUrl(buildUrl()), buildFormContent());
    }

    protected HttpContent buildFormContent() {
        // The media type is multipart/mixed with a fixed boundary, while each part carries a
        // form-data Content-Disposition header naming its field.
        MultipartContent contents = new MultipartContent().setMediaType(new HttpMediaType("multipart/mixed").setParameter("boundary", "__END_OF_PART__"));

        // A null data field still produces the data part, an empty JSON object, since this part is
        // always added.
        MultipartContent.Part content1 = new MultipartContent.Part(new JsonHttpContent(new JacksonFactory(), data != null ? data : new GenericData()));
        content1.setHeaders(new HttpHeaders().set("Content-Disposition", String.format("form-data; name=data")));
        contents.addPart(content1);

        // A file that has been deleted since it was set is skipped rather than failing the upload,
        // so the request then carries only the data part.
        if (avatarFile != null && avatarFile.exists()) {
            // A null content type leaves the file part without its own Content-Type header.
            FileContent content2 = new FileContent(null, avatarFile);
            MultipartContent.Part part2 = new MultipartContent.Part(content2);
            // For a file named avatar.jpg this yields form-data; name="file";
            // filename="avatar.jpg".
            part2.setHeaders(new HttpHeaders().set("Content-Disposition", String.format("form-data; name=\"%s\"; filename=\"%s\"", "file", avatarFile.getName())));
            contents.addPart(part2);
        }

        return contents;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder builder = super.buildLogRequest();
        // Inserted at position 0 so the label comes before the base log text.
        builder.insert(0, "UPDATE POST MULTIPART/MIXED METHOD\n");

        try {
            builder.append("data: ").append(JacksonUtils.getFactory().toString(data));
        } catch (IOException e) {
            // A serialization failure only loses the data line from the log; the request itself is
            // unaffected.
            e.printStackTrace();
        }

        if (avatarFile != null) {
            builder.append("file: ").append(avatarFile.getPath());
        }

        return builder;
    }

    public UpdateAccountInfoRequest setAccessToken(String accessToken){
        return (UpdateAccountInfoRequest) addHeader("X-Auth-Token", accessToken);
    }
}
