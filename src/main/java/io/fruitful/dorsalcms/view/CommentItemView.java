/*
 * Displays one comment with its text, a relative or absolute time, the author's avatar, and an
 * edit button shown only for the owner's comments. bindData fills the views from a Comment and
 * stores the listener that receives edit, avatar and text-change events. setEditEnabled switches
 * the row between read-only display and inline editing of the same EditText. Views are bound in
 * onFinishInflate, so the view must come from inflation before bindData or setEditEnabled is
 * called.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.Api;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.common.ImageLoaderUtils;
import io.fruitful.dorsalcms.model.Comment;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CommentItemView extends RelativeLayout {

    @BindView(R.id.item_text_comment)
    EditText mTextComment;

    @BindView(R.id.item_text_time)
    TextView mTextTime;

    @BindView(R.id.item_avatar)
    RoundedImageView mAvatar;

    @BindView(R.id.item_edit)
    TextView mButtonEdit;

    private boolean mIsOwnerComment;

    private DateFormat dateFormat;

    private Comment mData;

    private ICommentItemView mListener;

    public CommentItemView(Context context) {
        super(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // This format is used only for comments that are 48 hours old or more.
        dateFormat = DateTimeUtils.NORMAL_FORMAT;
        // The EditText's background is removed, so the comment reads as plain text until editing
        // is enabled.
        mTextComment.setBackgroundResource(0);
    }

    public void bindData(Comment data, boolean isOwnerComment, ICommentItemView listener) {
        this.mData = data;
        this.mIsOwnerComment = isOwnerComment;
        this.mListener = listener;

        if (mData != null) {
            mTextComment.setText(mData.getContent());
            // Age in milliseconds. convert truncates, so 90 minutes gives h = 1 ("1 hour ago") and
            // 47 hours 59 minutes gives "a day ago". A comment time in the future makes diff
            // negative, which sends it down to "just now".
            long diff = System.currentTimeMillis() - mData.getCommentTime();
            long h = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
            if (h >= 48) {
                mTextTime.setText(dateFormat.format(new Date(mData.getCommentTime())));
            } else if (h >= 24 && h < 48) {
                mTextTime.setText("a day ago");
            } else if (h >= 1 && h < 24) {
                mTextTime.setText(String.format("%d %s ago", h, h == 1 ? "hour" : "hours"));
            } else {
                // Under one hour: 59 seconds gives min = 0 and "just now", and 2 minutes 30
                // seconds gives "2 minutes ago".
                long min = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
                if (min >= 1 && min < 60) {
                    mTextTime.setText(String.format("%d %s ago", min, min == 1 ? "minute" : "minutes"));
                } else {
                    mTextTime.setText("just now");
                }
            }
            mButtonEdit.setVisibility(mIsOwnerComment ? View.VISIBLE : View.GONE);
            // The thumbnail URL is requested at the avatar's current width, which is 0 if the view
            // has not been laid out yet. ic_profile_medium is passed to both display options and
            // is also used when no avatar is set.
            if (mData.getAccount() != null && !TextUtils.isEmpty(mData.getAccount().getAvatar())) {
                ImageLoader.getInstance().displayImage(Api.ANY_ATTACHMENTS_THUMBNAIL_URL(mData.getAccount().getAvatar(), mAvatar.getWidth()),
                        mAvatar, ImageLoaderUtils.getDisplayImageOptions(R.drawable.ic_profile_medium, R.drawable.ic_profile_medium));
            } else {
                mAvatar.setImageResource(R.drawable.ic_profile_medium);
            }
        } else {
            // With null data only the avatar is reset. The text, time and edit button keep
            // whatever a previous bind left in them.
            mAvatar.setImageResource(R.drawable.ic_profile_medium);
        }
    }

    /**
     * Enabling shows the edit background and hides the time and the edit button. Disabling also
     * zeroes the padding, which the edit background drawable may have applied.
     */
    public void setEditEnabled(boolean enabled) {
        mTextComment.setEnabled(enabled);
        if (enabled) {
            mTextComment.setBackgroundResource(R.drawable.edit_text_sent_message_background);
        } else {
            mTextComment.setBackgroundResource(0);
            mTextComment.setPadding(0, 0, 0, 0);
        }
        mTextTime.setVisibility(enabled ? GONE : VISIBLE);
        // The edit button is touched only for the owner's comment, so it stays hidden for other
        // comments in both modes.
        if (mIsOwnerComment) {
            mButtonEdit.setVisibility(enabled ? GONE : VISIBLE);
        }
    }

    public Comment getData() {
        return mData;
    }

    @OnClick(R.id.item_edit)
    void onClickButtonEdit() {
        if (mListener != null) {
            mListener.onClickButtonEdit();
        }
    }

    @OnClick(R.id.item_avatar)
    void onClickAvatar() {
        if (mListener != null) {
            mListener.onClickAvatar();
        }
    }

    /**
     * The editing state is read from the EditText's enabled flag, which setEditEnabled sets.
     */
    public boolean isEditingComment() {
        return this.mTextComment.isEnabled();
    }

    public String getEditComment() {
        return this.mTextComment.getText().toString();
    }

    /**
     * Reports only whether the text is now empty. It also fires when bindData calls setText,
     * because the watcher is attached at bind time.
     */
    @OnTextChanged(R.id.item_text_comment)
    void onTextChanged(CharSequence text) {
        if (mListener != null) {
            mListener.onTextChanged(TextUtils.isEmpty(text));
        }
    }

    public interface ICommentItemView {
        void onClickButtonEdit();

        void onClickAvatar();

        void onTextChanged(boolean isEmpty);
    }
}
