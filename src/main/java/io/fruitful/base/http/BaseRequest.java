/*
 * Base for RoboSpice requests that fetch JSON over the Google HTTP client and parse it into
 * RESULT. Subclasses build the HttpRequest in createHttpRequest; loadDataFromNetwork then merges
 * User-Agent, a Locale header and the headers added through addHeader, logs the call, executes it
 * and parses the body with Jackson. The query parameters and headers kept in the two maps also
 * feed buildCacheKey, and cacheKey is the MD5 of that key. Each instance gets its own
 * BaseRetryPolicy, which stops retrying when parsing fails because the parse error is wrapped in
 * ParseException.
 */
package io.fruitful.base.http;

import android.text.TextUtils;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.jackson.JacksonFactory;
import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;

import io.fruitful.base.http.exception.ParseException;
import io.fruitful.base.log.HLog;
import io.fruitful.base.utility.CipherUtils;
import io.fruitful.base.utility.CollectionUtils;
import io.fruitful.dorsalcms.common.LocaleHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest<RESULT> extends GoogleHttpClientSpiceRequest<RESULT> {

    protected Map<String, String> urlParams = new HashMap<>();
    protected Map<String, String> headers = new HashMap<>();
    protected String url;
    private Class<RESULT> responseClass;

    public BaseRequest(Class<RESULT> result, String url) {
        super(result);
        this.responseClass = result;
        this.url = url;
        // A new policy for each request, since BaseRetryPolicy counts down its own retry state.
        setRetryPolicy(new BaseRetryPolicy());
    }

    protected Class<RESULT> getResponseClass() {
        return responseClass;
    }

    /**
     * Appends each parameter as key=value, joined by &, straight after url with nothing in
     * between, so url must already end where the query starts. The order follows HashMap
     * iteration. Example: url "x?" with {a=1, b=2} may give "x?a=1&b=2".
     */
    protected String buildUrl() {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException(this.getClass() + ": URL must be not empty");
        }
        StringBuilder finalUrl = new StringBuilder(url);
        if (!urlParams.isEmpty()) {
            String key;
            for (Iterator<String> iterator = urlParams.keySet().iterator(); iterator.hasNext(); ) {
                key = iterator.next();
                finalUrl.append(key);
                finalUrl.append("=");
                finalUrl.append(urlParams.get(key));
                if (iterator.hasNext()) {
                    finalUrl.append("&");
                }
            }
        }
        return finalUrl.toString();
    }

    /**
     * The caller picks T for chaining; the unchecked cast fails at the call site if T is not this
     * request's type.
     */
    public <T extends BaseRequest> T addUrlParam(String name, String value) {
        urlParams.put(name, value);
        return (T) this;
    }

    public <T extends BaseRequest> T addHeader(String name, String value) {
        headers.put(name, value);
        return (T) this;
    }

    protected abstract HttpRequest createHttpRequest() throws Exception;

    @Override
    public RESULT loadDataFromNetwork() throws Exception {
        HttpRequest request = createHttpRequest();
        HttpHeaders headers = request.getHeaders();
        // Covers a request built without headers, so the merge below always has a target.
        if (headers == null) {
            headers = new HttpHeaders();
            request.setHeaders(headers);
        }
        onProcessingHeader(headers);
        HLog.d("****************************");
        HLog.i(buildLogRequest().toString());
        HLog.d("****************************");
        request.setSuppressUserAgentSuffix(false);
        request.setParser(new JacksonFactory().createJsonObjectParser());
        // IOExceptions from execute propagate unwrapped, so the retry policy can retry them; only
        // a parse failure below becomes ParseException.
        HttpResponse response = request.execute();
        try {
            return response.parseAs(responseClass);
        } catch (IOException ex) {
            throw new ParseException(ex);
        }
    }

    /**
     * User-Agent is set only after Http.init, because Http.getUserAgent throws before it. Locale
     * goes into this request's own map, so it overwrites any Locale added with addHeader, and then
     * the whole map is copied over the request headers.
     */
    protected void onProcessingHeader(HttpHeaders headers) {
        if (Http.isInitialized()) {
            headers.setUserAgent(Http.getUserAgent());
        }
        this.headers.put("Locale", isFrench() ? "fr" : "en");
        if (!this.headers.isEmpty()) {
            for (String key : this.headers.keySet()) {
                headers.put(key, this.headers.get(key));
            }
        }
    }

    protected StringBuilder buildLogRequest() {
        StringBuilder builder = new StringBuilder();
        builder.append(buildUrl());
        builder.append("\n");
        if (!CollectionUtils.isEmpty(headers)) {
            builder.append("Headers:\n");
            for (String key : headers.keySet()) {
                builder.append(key);
                builder.append(":");
                builder.append(headers.get(key));
                builder.append("\n");
            }
        }
        return builder;
    }

    /**
     * Parameters and headers are sorted by key, so insertion order does not change the key.
     * Example: url "x?", params {b=1, a=2}, English locale and no other headers give
     * "x?a2b1Localeen" before hashing.
     */
    protected StringBuilder buildCacheKey() {
        StringBuilder finalKey = new StringBuilder();
        finalKey.append(url);
        if (!urlParams.isEmpty()) {
            finalKey.append(mapToStringBuilder(urlParams));
        }
        // The locale onProcessingHeader sends, put here too so the key has it before execution.
        headers.put("Locale", isFrench() ? "fr" : "en");
        if (!headers.isEmpty()) {
            finalKey.append(mapToStringBuilder(headers));
        }
        return finalKey;
    }

    protected static <K extends Comparable, V> StringBuilder mapToStringBuilder(Map<K, V> map) {
        StringBuilder b = new StringBuilder();
        List<K> list = new ArrayList<K>(map.keySet());
        Collections.sort(list);
        for (K key : list) {
            b.append(key);
            b.append(map.get(key));
        }
        return b;
    }

    public final String cacheKey() {
        return CipherUtils.md5(buildCacheKey().toString());
    }

    protected boolean isFrench(){
        return LocaleHelper.getLanguage().equalsIgnoreCase("fr");
    }

    /**
     * Return -1 nếu không cần cache
     */
    public long cacheTime() {
        return -1;
    }

    protected boolean gzipEnable() {
        return true;
    }
}
