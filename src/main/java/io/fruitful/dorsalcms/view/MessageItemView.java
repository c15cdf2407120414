/*
 * Renders one chat message row with a bubble, an avatar and an optional day/time header. bindData
 * decides all visuals from its arguments: isMimeGroup picks the own-side or participant-side
 * avatar and bubble set, and groupType picks the bubble shape and whether the avatar shows.
 * isLastInGroup toggles a trailing divider, and isFirstInDay adds a formatted timestamp above. The
 * bound message is kept for callers through getData.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.Api;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.common.ImageLoaderUtils;
import io.fruitful.dorsalcms.model.Message;

import java.util.Date;

public class MessageItemView extends LinearLayout {

    @BindView(R.id.iv_avatar_mime)
    ImageView mAvatarMime;
    @BindView(R.id.iv_avatar_participant)
    ImageView mAvatarParticipant;
    @BindView(R.id.tv_message_content)
    TextView mTvMessageContent;
    @BindView(R.id.tv_message_time)
    TextView mTvMessageTime;
    /**
     * Shown only after the last message of a group.
     */
    @BindView(R.id.v_divider)
    View mSpaceView;

    /**
     * The last message passed to bindData. It is null until the first bind.
     */
    private Message data;

    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * A MESSAGE_POSITION_CENTER or MESSAGE_POSITION_TOP message hides its avatar but keeps its
     * space. MESSAGE_POSITION_BOTTOM or MESSAGE_POSITION_ALONE shows it. For example, in a
     * three-message run bound as TOP, CENTER, BOTTOM, only the third row displays an avatar.
     */
    public void bindData(final Message data, String avatar, boolean isMimeGroup, boolean isLastInGroup, boolean isFirstInDay, int groupType) {
        this.data = data;

        boolean shouldShowAvatar = Constants.MESSAGE_POSITION_BOTTOM == groupType || Constants.MESSAGE_POSITION_ALONE == groupType;

        if (isMimeGroup) {
            // INVISIBLE keeps the avatar's layout space, so bubbles without an avatar keep the
            // same offset as the one with it. GONE removes the unused side entirely.
            mAvatarMime.setVisibility(shouldShowAvatar ? VISIBLE : INVISIBLE);
            mAvatarParticipant.setVisibility(GONE);
            // Any groupType other than CENTER, TOP or BOTTOM falls to the plain rounded background
            // in the else branch, including ALONE.
            if (Constants.MESSAGE_POSITION_CENTER == groupType) {
                mTvMessageContent.setBackgroundResource(R.drawable.mine_chat_center_background);
            } else if (Constants.MESSAGE_POSITION_TOP == groupType) {
                mTvMessageContent.setBackgroundResource(R.drawable.mine_chat_top_background);
            } else if (Constants.MESSAGE_POSITION_BOTTOM == groupType) {
                mTvMessageContent.setBackgroundResource(R.drawable.mine_chat_bottom_background);
            } else {
                mTvMessageContent.setBackgroundResource(R.drawable.mine_chat_background);
            }
            mTvMessageContent.setTextColor(Color.WHITE);

            if (shouldShowAvatar) {
                // getWidth() is 0 until the view has been laid out, so a freshly created row
                // passes 0 as the requested thumbnail width. The same drawable serves as the
                // loading and failure image.
                ImageLoader.getInstance().displayImage(Api.ANY_ATTACHMENTS_THUMBNAIL_URL(avatar, mAvatarMime.getWidth()), mAvatarMime, ImageLoaderUtils.getDisplayImageOptions(R.drawable.ic_profile_medium, R.drawable.ic_profile_medium));
            }
        } else {
            mAvatarMime.setVisibility(GONE);
            // Mirrors the own-side branch with the sides swapped: the own avatar is removed and
            // the participant avatar is shown or held invisible.
            mAvatarParticipant.setVisibility(shouldShowAvatar ? VISIBLE : INVISIBLE);
            if (Constants.MESSAGE_POSITION_CENTER == groupType) {
                mTvMessageContent.setBackgroundResource(R.drawable.participant_chat_center_background);
            } else if (Constants.MESSAGE_POSITION_TOP == groupType) {
                mTvMessageContent.setBackgroundResource(R.drawable.participant_chat_top_background);
            } else if (Constants.MESSAGE_POSITION_BOTTOM == groupType) {
                mTvMessageContent.setBackgroundResource(R.drawable.participant_chat_bottom_background);
            } else {
                mTvMessageContent.setBackgroundResource(R.drawable.participant_chat_background);
            }
            mTvMessageContent.setTextColor(ContextCompat.getColor(getContext(), R.color.grayish));

            if (shouldShowAvatar) {
                // Unlike the own-side branch, this takes the avatar from the message's account
                // rather than the avatar argument. data.getAccount() is dereferenced only when the
                // avatar is shown.
                ImageLoader.getInstance().displayImage(Api.ANY_ATTACHMENTS_THUMBNAIL_URL(data.getAccount().getAvatar(), mAvatarParticipant.getWidth()), mAvatarParticipant, ImageLoaderUtils.getDisplayImageOptions(R.drawable.ic_profile_medium, R.drawable.ic_profile_medium));
            }
        }

        mSpaceView.setVisibility(isLastInGroup ? View.VISIBLE : View.GONE);
        // The header view is hidden when not first in day, but its text is only rewritten when it
        // is first. A recycled row keeps stale text while hidden.
        mTvMessageTime.setVisibility(isFirstInDay ? View.VISIBLE : View.GONE);

        mTvMessageContent.setText(data.getContent());

        if (isFirstInDay) {
            String text = "";
            // getCreatedTime() is passed to Date(long), so it is treated as epoch milliseconds.
            switch (DateTimeUtils.getDayType(data.getCreatedTime())) {
                case TODAY:
                    // Example: a message from today gives "Today, " followed by the time in
                    // MESSAGE_HOUR_FORMAT. Older days show only the MESSAGE_DAY_FORMAT date with
                    // no prefix.
                    text = String.format("Today, %s", DateTimeUtils.MESSAGE_HOUR_FORMAT.format(new Date(data.getCreatedTime())));
                    break;
                case YESTERDAY:
                    text = String.format("Yesterday, %s", DateTimeUtils.MESSAGE_HOUR_FORMAT.format(new Date(data.getCreatedTime())));
                    break;
                case NORMAL_DAY:
                    text = DateTimeUtils.MESSAGE_DAY_FORMAT.format(new Date(data.getCreatedTime()));
                    break;
            }

            mTvMessageTime.setText(text);
        }
    }

    public Message getData() {
        return data;
    }
}
