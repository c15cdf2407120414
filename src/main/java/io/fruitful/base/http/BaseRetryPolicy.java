/*
 * Decides, after each failed attempt, whether RoboSpice tries again and how long it waits, by
 * changing this instance's own count and delay. A 403 is tested first, then a 401 or an
 * authentication-challenge message. Either one sets the count to zero and creates an instance of
 * the handler class registered through the static setters, using its public no-argument
 * constructor, a new instance for each failure. A ParseException cause also ends retrying, without
 * a handler. Any other failure uses up one retry and scales the delay.
 */
package io.fruitful.base.http;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.RetryPolicy;

import io.fruitful.base.http.exception.AuthorizationErrorHandler;
import io.fruitful.base.http.exception.ForceUpdateErrorHandler;
import io.fruitful.base.http.exception.ParseException;
import io.fruitful.base.log.HLog;

import java.lang.reflect.Constructor;

/**
 * Retry policy that stops retrying on force-update, authorization and parse
 * errors, and otherwise retries with a back-off multiplier applied to the delay.
 */
public class BaseRetryPolicy implements RetryPolicy {

    public static final int DEFAULT_RETRY_COUNT = 3;

    public static final long DEFAULT_DELAY_BEFORE_RETRY = 2500L;

    public static final float DEFAULT_BACKOFF_MULT = 1F;

    private int retryCount = DEFAULT_RETRY_COUNT;
    private long delayBeforeRetry = DEFAULT_DELAY_BEFORE_RETRY;
    private float backOffMultiplier = DEFAULT_BACKOFF_MULT;

    /**
     * Static, so one registration serves every policy instance; when it is null, the error only
     * stops retrying.
     */
    private static Class<? extends AuthorizationErrorHandler> mAuthorizationErrorHandler;
    private static Class<? extends ForceUpdateErrorHandler> mForceUpdateErrorHandler;

    /**
     * retryCount is how many more attempts are allowed; delayBeforeRetry is the wait RoboSpice
     * reads before the next attempt.
     */
    public BaseRetryPolicy(final int retryCount, final long delayBeforeRetry, final float backOffMultiplier) {
        this.retryCount = retryCount;
        this.delayBeforeRetry = delayBeforeRetry;
        this.backOffMultiplier = backOffMultiplier;
    }

    public static void setAuthorizationErrorHandler(
            Class<? extends AuthorizationErrorHandler> authorizationErrorHandler) {
        BaseRetryPolicy.mAuthorizationErrorHandler = authorizationErrorHandler;
    }

    public static void setForceUpdateErrorHandler(Class<? extends ForceUpdateErrorHandler> handler) {
        BaseRetryPolicy.mForceUpdateErrorHandler = handler;
    }

    public BaseRetryPolicy() {
        this(DEFAULT_RETRY_COUNT, DEFAULT_DELAY_BEFORE_RETRY, DEFAULT_BACKOFF_MULT);
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getDelayBeforeRetry() {
        return delayBeforeRetry;
    }

    @Override
    public void retry(SpiceException e) {
        // The branches are tested in this order, so a failure that matches more than one check is
        // handled by the first.
        if (HttpUtils.isForceUpdateError(e)) {
            HLog.e("ForceUpdate error: " + HttpUtils.getResponseCode(e));
            retryCount = 0;
            Class<? extends ForceUpdateErrorHandler> handlerClass = mForceUpdateErrorHandler;
            if (handlerClass != null) {
                try {
                    // A handler class without a public no-argument constructor throws here; the
                    // exception is printed, and retryCount is already 0.
                    Constructor<? extends ForceUpdateErrorHandler> constructor = handlerClass.getConstructor();
                    ForceUpdateErrorHandler handler = constructor.newInstance();
                    handler.handleForceUpdate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        } else if (HttpUtils.isUnAuthorizationError(e)) {
            HLog.e("Authorization error: " + HttpUtils.getResponseCode(e));
            retryCount = 0;
            Class<? extends AuthorizationErrorHandler> handlerClass = mAuthorizationErrorHandler;
            if (handlerClass != null) {
                try {
                    Constructor<? extends AuthorizationErrorHandler> constructor = handlerClass.getConstructor();
                    AuthorizationErrorHandler handler = constructor.newInstance();
                    handler.handleError();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        }
        Throwable cause = e.getCause();
        if (cause instanceof ParseException) {
            retryCount = 0;
            return;
        }
        retryCount -= 1;
        // The compound assignment casts the result back to long. With the defaults the delay stays
        // 2500; with a multiplier of 2 each call doubles it, so 2500 becomes 5000 and then 10000.
        delayBeforeRetry *= backOffMultiplier;
    }

}
