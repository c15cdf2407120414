/*
 * Uploads files under form field names as a multipart/form-data POST. Callers queue files with
 * addFile. When the request is created, buildFormContent reads each file fully into memory and
 * adds one part per file, skipping any that cannot be read. The log text lists the queued files
 * per field after the shared text.
 */
package io.fruitful.base.http;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.MultipartContent;

import io.fruitful.base.log.HLog;
import io.fruitful.base.utility.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMultipartFilesRequest<RESULT> extends BaseRequest<RESULT> {

    /**
     * Maps a field name to its files in the order they were added; each file becomes its own part.
     */
    private Map<String, List<File>> files;

    public BaseMultipartFilesRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
        files = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseMultipartFilesRequest> T addFile(String key, File v) {
        // The list for a key is created on first use, so repeated calls with one key add more
        // parts rather than replace earlier files.
        List<File> outputs = files.get(key);
        if (outputs == null) {
            outputs = new ArrayList<>();
            files.put(key, outputs);
        }
        outputs.add(v);
        return (T) this;
    }

    @Override
    protected HttpRequest createHttpRequest() throws Exception {
        GenericUrl url = new GenericUrl(buildUrl());
        HttpContent content = buildFormContent();
        return getHttpRequestFactory().buildPostRequest(url, content);
    }

    protected HttpContent buildFormContent() {
        // The boundary string is declared in the content type so the receiver can split the body
        // into parts.
        MultipartContent content = new MultipartContent()
                .setMediaType(new HttpMediaType("multipart/form-data").setParameter("boundary",
                        "__END_OF_PART__"));
        if (!files.isEmpty()) {
            for (String key : files.keySet()) {
                List<File> outputs = files.get(key);
                for (File output : outputs) {
                    byte[] data = fileToByteArray(output);
                    // A file that fails to open or read is logged and left out, and the request
                    // still goes ahead with the remaining parts.
                    if (data == null) {
                        HLog.w("File: " + output + " has an error, pls check this!!!");
                        continue;
                    }
                    // Each part has no content type, and its Content-Disposition carries only the
                    // field name, with no filename.
                    MultipartContent.Part part = new MultipartContent.Part(new ByteArrayContent
                            (null, data));
                    part.setHeaders(new HttpHeaders().set(
                            "Content-Disposition",
                            String.format("form-data; name=\"%s\"", key)));
                    content.addPart(part);
                }
            }
        }
        return content;
    }

    private static byte[] fileToByteArray(File file) {
        // The buffer size comes from file.length() cast to int. A missing file reports length 0
        // and then fails to open, so null is returned.
        byte[] b = new byte[(int) file.length()];
        FileInputStream fs = null;
        try {
            fs = (new FileInputStream(file));
            fs.read(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            if (fs != null) {
                try {
                    // An error while closing is only printed; the bytes already read are still
                    // returned.
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    @Override
    protected StringBuilder buildLogRequest() {
        StringBuilder result = super.buildLogRequest();
        result.insert(0, "POST FILES METHOD\n");
        if (!files.isEmpty()) {
            // Each field is logged on its own line with its file list.
            result.append("$File upload:\n");
            for (String key : files.keySet()) {
                result.append(key);
                result.append(":");
                List<File> outputs = files.get(key);
                result.append(Utils.array2String(outputs));
                result.append("\n");
            }
        }
        return result;
    }
}
