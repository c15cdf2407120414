/*
 * Common base for server responses. The error key is parsed into a ResponseError, and both
 * handleErrorOccur overloads pass it to ResponseError for display, doing nothing when it is null.
 */
package io.fruitful.dorsalcms.model.http;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.api.client.util.Key;

public class BaseResponse {

    @Key("error")
    public ResponseError error;

    public boolean hasError() {
        // An error object that is present but has code 0 still counts as no error.
        return this.error != null && this.error.code != 0;
    }

    public void handleErrorOccur(Context context, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (error != null) {
            this.error.handleError(context, singleButtonCallback);
        }
    }

    public void handleErrorOccur(Context context) {
        if (error != null) {
            this.error.handleError(context);
        }
    }

}
