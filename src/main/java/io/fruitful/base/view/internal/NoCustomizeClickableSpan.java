package io.fruitful.base.view.internal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span for a tag that leaves the text's look alone (no link colour or underline);
 * TagSpan styles it.
 */
public abstract class NoCustomizeClickableSpan extends ClickableSpan {

    private final Tag mTag;
    private final int mPosition;

    /**
     * Subclasses supply onClick, and the tag and position are kept as given.
     */
    public NoCustomizeClickableSpan(Tag tag, int position) {
        mTag = tag;
        mPosition = position;
    }

    public Tag getTag() {
        return mTag;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Left empty so the default link colour and underline are never applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
