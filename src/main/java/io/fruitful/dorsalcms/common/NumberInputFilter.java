package io.fruitful.dorsalcms.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a non-negative number: digits with at most one decimal point.
 */
public class NumberInputFilter implements InputFilter {

    public static final NumberInputFilter instance = new NumberInputFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would be after the edit. Returning null keeps the edit and ""
        // refuses it; e.g. "1.5" plus "." gives "1.5.", which is refused. Empty text passes.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("\\d*\\.?\\d*") ? null : "";
    }
}
