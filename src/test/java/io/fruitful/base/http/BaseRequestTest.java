/*
 * Robolectric checks for the HTTP base: a request's cache key carries the default locale, and
 * BaseRetryPolicy uses up a retry for a failure that has no cause.
 */
package io.fruitful.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.api.client.http.HttpHeaders;
import com.octo.android.robospice.exception.NoNetworkException;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @Test
    public void cacheKeyHoldsTheLocaleBeforeExecution() {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            GetZoneByStateRequest request = new GetZoneByStateRequest("NSW", 1).setAccessToken("t");
            String english = request.cacheKey();
            // Handling the response headers must leave the key unchanged, while a request built
            // under French must get a different key.
            request.onProcessingHeader(new HttpHeaders());
            assertEquals(english, request.cacheKey());
            Locale.setDefault(Locale.FRENCH);
            assertNotEquals(english, new GetZoneByStateRequest("NSW", 1).setAccessToken("t").cacheKey());
        } finally {
            // Puts the locale back so that later tests in the same JVM do not run under English or
            // French.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void failureWithNoCauseIsRetried() {
        BaseRetryPolicy policy = new BaseRetryPolicy();
        policy.retry(new NoNetworkException());
        // A single retry call takes exactly one from the default count.
        assertEquals(BaseRetryPolicy.DEFAULT_RETRY_COUNT - 1, policy.getRetryCount());
    }
}
