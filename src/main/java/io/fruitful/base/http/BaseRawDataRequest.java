/*
 * Holds the JSON body for requests that send one. The body is either a whole object set with
 * setRequestData or key-value pairs built up with addRawData. getRawDataRequest chooses which one
 * is sent. buildCacheKey appends the same choice to the base key, so requests with different
 * bodies get different keys.
 */
package io.fruitful.base.http;

import com.google.api.client.util.GenericData;

import io.fruitful.base.utility.JacksonUtils;

import java.io.IOException;

public abstract class BaseRawDataRequest<RESULT> extends BaseRequest<RESULT> {

    /**
     * The key-value pairs, created on the first addRawData call.
     */
    private GenericData mPairData;
    private Object data;

    public BaseRawDataRequest(Class<RESULT> clazz, String endpoint) {
        super(clazz, endpoint);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseRawDataRequest> T setRequestData(Object object) {
        this.data = object;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseRawDataRequest> T addRawData(String key, Object value) {
        // Created lazily, so removeRawData on a request that has no pairs returns without doing
        // anything.
        if (mPairData == null) {
            mPairData = new GenericData();
        }
        mPairData.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseRawDataRequest> T removeRawData(String key) {
        if (mPairData == null) {
            return (T) this;
        }
        if (mPairData.containsKey(key)) {
            mPairData.remove(key);
        }
        return (T) this;
    }

    /**
     * A set object wins over the pairs, even when pairs were added too. With neither set, the body
     * is an empty String.
     */
    protected Object getRawDataRequest() {
        if (data != null) {
            return data;
        } else if (mPairData != null) {
            return mPairData;
        }
        return "";
    }

    @Override
    protected StringBuilder buildCacheKey() {
        StringBuilder result = super.buildCacheKey();
        if (data != null) {
            try {
                // If serialisation fails the error is only printed, and the key holds the base
                // part alone.
                result.append(JacksonUtils.getFactory().toString(data));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (mPairData != null) {
            result.append(mapToStringBuilder(mPairData));
        }
        return result;
    }

}
