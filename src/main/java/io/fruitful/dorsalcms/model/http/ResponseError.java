/*
 * Parsed error body with a code, one message and a list of messages. handleError hands the whole
 * object to DialogUtils.showError, with a positive-button callback or with null. display flattens
 * the texts into one string.
 */
package io.fruitful.dorsalcms.model.http;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.api.client.util.Key;

import io.fruitful.base.utility.CollectionUtils;
import io.fruitful.dorsalcms.common.DialogUtils;

import java.util.ArrayList;

public class ResponseError {

    @Key("code")
    public int code;

    @Key("message")
    public String message;

    @Key("messages")
    public ArrayList<String> messages = new ArrayList<>();

    @Override
    public String toString() {
        return "Error[code : " + code + ", message : " + message + "]";
    }

    public void handleError(Context context, MaterialDialog.SingleButtonCallback positiveListener) {
        DialogUtils.showError(context, this, positiveListener);
    }

    public void handleError(Context context) {
        DialogUtils.showError(context, this, null);
    }

    /**
     * Return error messages as String at runtime
     *
     * @return String value of error
     */
    public String display() {
        StringBuilder value = new StringBuilder();
        // The messages are joined with newlines, with none after the last one: ["a", "b"] gives
        // "a\nb". A null or empty list adds nothing.
        if (!CollectionUtils.isEmpty(messages)) {
            int length = messages.size();
            for (int i = 0; i < length; i++) {
                value.append(messages.get(i));

                if (i < length - 1) {
                    value.append("\n");
                }
            }
        }
        // The single message is appended straight after the list with no separator, so ["a"] plus
        // message "m" gives "am". If both are empty, the result is "".
        if (!TextUtils.isEmpty(message)) {
            value.append(message);
        }
        return value.toString();
    }
}
