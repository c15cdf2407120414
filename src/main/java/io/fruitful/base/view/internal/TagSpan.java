/*
 * Holds one custom tag's styling and applies it to the text paint for both measuring and drawing.
 */
package io.fruitful.base.view.internal;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies a custom tag's size (px), colour, style and background; Tag.NOT_SET_INTEGER leaves a
 * value as it is.
 */
public class TagSpan extends MetricAffectingSpan {

    private final int mSize;
    private final int mColor;
    private final boolean mBold;
    private final boolean mItalic;
    private final boolean mUnderline;
    private final int mBackground;

    public TagSpan(int size, int color, boolean bold, boolean italic, boolean underline, int background) {
        mSize = size;
        mColor = color;
        mBold = bold;
        mItalic = italic;
        mUnderline = underline;
        mBackground = background;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Drawing runs the measure step first so the drawn text has the same size and typeface
        // that layout measured.
        updateMeasureState(tp);
        if (mColor != Tag.NOT_SET_INTEGER) {
            tp.setColor(mColor);
        }
        if (mBackground != Tag.NOT_SET_INTEGER) {
            tp.bgColor = mBackground;
        }
        // Set every time, so a false flag turns underlining off rather than leaving it as it was.
        tp.setUnderlineText(mUnderline);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        if (mSize != Tag.NOT_SET_INTEGER) {
            tp.setTextSize(mSize);
        }
        // Both flags give BOLD|ITALIC, which is BOLD_ITALIC; neither gives 0, so the typeface is
        // made normal.
        int style = (mBold ? Typeface.BOLD : 0) | (mItalic ? Typeface.ITALIC : 0);
        tp.setTypeface(Typeface.create(tp.getTypeface(), style));
    }
}
