/*
 * Posts text fields and file fields together as multipart/form-data. addTextParam and addFileParam
 * keep one value per field name, and a later call for the same name replaces the earlier value.
 * buildFormContent turns each text into a part holding its bytes and each path into a part backed
 * by that file, texts before files. The log text lists both maps.
 */
package io.fruitful.base.http;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.MultipartContent;

import io.fruitful.base.utility.CollectionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BaseMultipartFormRequest<RESULT> extends BaseRequest<RESULT> {
    private Map<String, String> texts;
    /**
     * Maps a field name to a file path; the path becomes a File only when the body is built.
     */
    private Map<String, String> files;

    public BaseMultipartFormRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
        texts = new HashMap<>();
        files = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseMultipartFormRequest> T addTextParam(String key, String v) {
        texts.put(key, v);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseMultipartFormRequest> T addFileParam(String key, String v) {
        files.put(key, v);
        return (T) this;
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        GenericUrl url = new GenericUrl(buildUrl());
        HttpContent content = buildFormContent();
        return getHttpRequestFactory().buildPostRequest(url, content);
    }

    protected HttpContent buildFormContent() {
        MultipartContent content = new MultipartContent()
                .setMediaType(new HttpMediaType("multipart/form-data").setParameter("boundary",
                        "__END_OF_PART__"));
        if (!texts.isEmpty()) {
            for (String key : texts.keySet()) {
                String text = texts.get(key);
                // getBytes() encodes with the platform default charset, and the part gets no
                // content type of its own.
                MultipartContent.Part part = new MultipartContent.Part(new ByteArrayContent(null,
                        text.getBytes()));
                part.setHeaders(new HttpHeaders().set(
                        "Content-Disposition",
                        String.format("form-data; name=\"%s\"", key)));
                content.addPart(part);
            }
        }
        if (!files.isEmpty()) {
            for (String key : files.keySet()) {
                String path = files.get(key);
                File file = new File(path);
                // FileContent opens the file only when the body is written, so an unreadable path
                // fails when the request is sent, not here.
                FileContent fileContent = new FileContent(null, file);
                MultipartContent.Part part = new MultipartContent.Part(fileContent);
                part.setHeaders(new HttpHeaders().set(
                        "Content-Disposition",
                        String.format("form-data; name=\"%s\"; filename=\"%s\"", key, file.getName())));
                content.addPart(part);
            }
        }
        return content;
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder result = super.buildLogRequest();
        result.insert(0, "POST FORM METHOD\n");
        // Entries appear in HashMap iteration order, not in the order they were added.
        if (!CollectionUtils.isEmpty(texts)) {
            result.append("\n$Text data:\n");
            for (String key : texts.keySet()) {
                result.append(key);
                result.append(":");
                result.append(texts.get(key));
                result.append("\n");
            }
        }

        if (!CollectionUtils.isEmpty(files)) {
            result.append("\n$File upload:\n");
            for (String key : files.keySet()) {
                result.append(key);
                result.append(":");
                result.append(files.get(key));
                result.append("\n");
            }
        }
        return result;
    }
}
