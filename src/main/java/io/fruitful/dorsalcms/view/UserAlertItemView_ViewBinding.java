/*
 * Looks up each child view of a UserAlertItemView by id and stores it in the matching field.
 * Clicks on the info button are routed to the row's onClickInfoButton through a debouncing
 * listener. unbind reverses all of this: it nulls every field, detaches the click listener and
 * marks the binding cleared, so it may be called only once.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class UserAlertItemView_ViewBinding implements Unbinder {
  private UserAlertItemView target;

  /**
   * Kept apart from target.mBtnInfo so that unbind can still remove the click listener after the
   * target reference is dropped.
   */
  private View mBtnInfoView;

  public UserAlertItemView_ViewBinding(UserAlertItemView target) {
    this(target, target);
  }

  public UserAlertItemView_ViewBinding(UserAlertItemView target, View source) {
    this.target = target;

    target.mIvPlatform = Utils.findRequiredViewAsType(source, R.id.item_platform, "field 'mIvPlatform'", ImageView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.item_text_location, "field 'mTextLocation'", TextView.class);
    View view;
    // Fetched first as a plain View so one reference serves both the typed field and the click
    // listener. The description names both uses, so a missing-id error reports both.
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'mBtnInfo' and method 'onClickInfoButton'");
    target.mBtnInfo = Utils.castView(view, R.id.btn_info, "field 'mBtnInfo'", ImageButton.class);
    mBtnInfoView = view;
    // ButterKnife's debouncing listener filters out repeated taps that arrive in quick succession
    // before they reach the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfoButton();
      }
    });
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.item_text_time, "field 'mTextTime'", TextView.class);
    target.mTextUser = Utils.findRequiredViewAsType(source, R.id.item_text_user, "field 'mTextUser'", TextView.class);
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.item_message_count, "field 'mTvMessageCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAlertItemView target = this.target;
    // A second unbind throws, because the target and the listener view were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlatform = null;
    target.mTextLocation = null;
    target.mBtnInfo = null;
    target.mTextTime = null;
    target.mTextUser = null;
    target.mTvMessageCount = null;

    // Detached so the button no longer calls into the released row.
    mBtnInfoView.setOnClickListener(null);
    mBtnInfoView = null;
  }
}
