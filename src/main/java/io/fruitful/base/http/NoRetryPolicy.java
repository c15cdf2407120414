/*
 * Retry policy for a single attempt: zero retries, zero delay, and retry keeps no state, so a
 * failure is final.
 */
package io.fruitful.base.http;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.RetryPolicy;

public class NoRetryPolicy implements RetryPolicy {

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public long getDelayBeforeRetry() {
        return 0;
    }

    @Override
    public void retry(SpiceException ex) {
    }
}
