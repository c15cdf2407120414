/*
 * Posts text fields and file fields as multipart/form-data and contributes those fields to the
 * cache key. Text and file values are kept per field name, and a repeated name replaces the
 * earlier value. buildFormContent sends texts as byte parts and paths as file-backed parts named
 * after the file. buildCacheKey appends both maps with sorted keys, so the same fields give the
 * same key whatever order they were added in.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePostFormRequest<RESULT> extends BaseRequest<RESULT> {

    private Map<String, String> texts;
    /**
     * Maps a field name to a file path; only the path string, not the file's contents, enters the
     * cache key.
     */
    private Map<String, String> files;

    public BasePostFormRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
        texts = new HashMap<>();
        files = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends BasePostFormRequest> T addTextParam(String key, String v) {
        texts.put(key, v);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BasePostFormRequest> T addFileParam(String key, String v) {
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
                // Encoded with the platform default charset; the part has no content type.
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
                // The file is read by FileContent when the body is written, so a bad path surfaces
                // only when the request is sent.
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
        // Log entries follow HashMap iteration order, unlike the sorted cache key below.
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
    
    @Override
    protected StringBuilder buildCacheKey() {
    	// Appends the texts first and then the files to the base key; the two groups are not
    	// separated by any marker.
    	StringBuilder result = super.buildCacheKey();
    	if (!CollectionUtils.isEmpty(texts)) {
    		List<String> orderedKeys = new ArrayList<>(texts.keySet());
    		// Sorting makes the key independent of HashMap order. For example, texts {b=2, a=1}
    		// always add "a:1\n" and then "b:2\n".
    		Collections.sort(orderedKeys);
    		for (String key : orderedKeys) {
    			// A line break ends each entry, so different splits of the same text give different keys.
    			result.append(key);
                result.append(":");
                result.append(texts.get(key));
                result.append("\n");
    		}
    	}
    	// A changed file at the same path gives the same key, since only the path is appended.
    	if (!CollectionUtils.isEmpty(files)) {
    		List<String> orderedKeys = new ArrayList<>(files.keySet());
    		Collections.sort(orderedKeys);
    		for (String key : orderedKeys) {
    			result.append(key);
                result.append(":");
                result.append(files.get(key));
                result.append("\n");
    		}
    	}
    	return result;
    }
}
