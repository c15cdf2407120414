/*
 * Checks whole strings against Android's built-in email and phone patterns; null fails both checks
 * instead of throwing.
 */
package io.fruitful.base.utility;

import android.util.Patterns;

public class ValidateUtils {

    public static boolean isEmailAddress(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isMobileNumber(String text) {
        return text != null && Patterns.PHONE.matcher(text).matches();
    }
}
