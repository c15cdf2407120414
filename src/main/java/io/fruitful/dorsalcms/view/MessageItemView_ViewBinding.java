/*
 * Fills MessageItemView's five view fields from ids under a source view and nulls them again on
 * unbind. Four lookups are type-checked against ImageView or TextView, while the divider is taken
 * as a plain View.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class MessageItemView_ViewBinding implements Unbinder {
  private MessageItemView target;

  public MessageItemView_ViewBinding(MessageItemView target) {
    // Passes the view as its own search root, matching ButterKnife.bind(this) in onFinishInflate.
    this(target, target);
  }

  public MessageItemView_ViewBinding(MessageItemView target, View source) {
    this.target = target;

    // findRequiredView skips the type check, since mSpaceView is declared as View.
    target.mSpaceView = Utils.findRequiredView(source, R.id.v_divider, "field 'mSpaceView'");
    target.mAvatarMime = Utils.findRequiredViewAsType(source, R.id.iv_avatar_mime, "field 'mAvatarMime'", ImageView.class);
    target.mAvatarParticipant = Utils.findRequiredViewAsType(source, R.id.iv_avatar_participant, "field 'mAvatarParticipant'", ImageView.class);
    target.mTvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    target.mTvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'mTvMessageTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageItemView target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpaceView = null;
    target.mAvatarMime = null;
    target.mAvatarParticipant = null;
    target.mTvMessageContent = null;
    target.mTvMessageTime = null;
  }
}
