/*
 * Shows text built from tag markup. TagParser turns the raw string into Tags; plain ones are
 * appended as they are, and custom ones become styled, clickable spans. A click on a custom tag
 * goes to the OnTagClickListener with that tag and its position counted among custom tags only.
 * LinkMovementMethod is installed so the ClickableSpans receive touches.
 */
package io.fruitful.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.fruitful.base.view.internal.NoCustomizeClickableSpan;
import io.fruitful.base.view.internal.Tag;
import io.fruitful.base.view.internal.TagParser;
import io.fruitful.base.view.internal.TagSpan;
import io.fruitful.dorsalcms.R;

import java.util.List;

public class TagTextView extends TextView {

    /**
     * The last raw markup passed to setTextTag, initially taken from the textTag XML attribute.
     */
    private String textTag;

    private OnTagClickListener mTagClickListener;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.TagTextView, defStyleAttr, 0);
            textTag = a.getString(R.styleable.TagTextView_textTag);
            a.recycle();
        }

        // Runs even without attributes, in which case textTag is null.
        setTextTag(textTag);

        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTextTag(String text) {
        this.textTag = text;
        List<Tag> tags = TagParser.parse(text, getResources().getDisplayMetrics());
        // A null tag list clears the displayed text.
        if (tags == null) {
            setText(null);
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // index counts only custom tags, e.g. tags [plain, custom, plain, custom] give positions 0
        // and 1.
        int index = 0;
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            Tag tag = tags.get(i);
            if (!tag.isCustomTag()) {
                ssb.append(tag.getText());
            } else {
                Spannable txt = new SpannableString(tag.getText());
                txt.setSpan(new NoCustomizeClickableSpan(tag, index) {
                    @Override
                    public void onClick(View view) {
                        // The listener may be set after the text, so it is checked on click
                        if (TagTextView.this.mTagClickListener != null) {
                            TagTextView.this.mTagClickListener.onTagClick(view, this.getTag(), this.getPosition());
                        }
                    }
                }, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The TagSpan, carrying the tag's size, color, styles and background, covers the
                // same range as the clickable span.
                TagSpan span = new TagSpan(tag.getSize(), tag.getColor(), tag.isBold(), tag.isItalic(), tag.isUnderline(), tag.getBackground());
                txt.setSpan(span, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(txt);
                index++;
            }
        }
        setText(ssb);
    }

    public void setTagClickListener(OnTagClickListener l) {
        this.mTagClickListener = l;
    }

    public interface OnTagClickListener {
        void onTagClick(View view, Tag tag, int position);
    }

}
