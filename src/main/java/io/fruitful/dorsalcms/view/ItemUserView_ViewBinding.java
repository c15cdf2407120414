/*
 * Binds an ItemUserView to its layout for ButterKnife. The constructor finds each required view by
 * id under source, assigns it to the matching target field, and sends debounced clicks on the
 * block button to the target's onClick. unbind may run only once: it nulls the target's view
 * fields and removes the button listener, and a second call throws.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import io.fruitful.dorsalcms.R;

public class ItemUserView_ViewBinding implements Unbinder {
  private ItemUserView target;

  private View btnBlockUserView;

  @UiThread
  public ItemUserView_ViewBinding(ItemUserView target) {
    // With one argument, the view searches its own hierarchy.
    this(target, target);
  }

  @UiThread
  public ItemUserView_ViewBinding(final ItemUserView target, View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mIvBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'mIvBlock'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mVUser = Utils.findRequiredView(source, R.id.rl_user, "field 'mVUser'");
    // The block button is looked up once and serves both as the mBtnBlockUser field, after a cast
    // to ImageButton, and as the click source. It is also kept in btnBlockUserView so unbind can
    // detach the listener after the target is cleared.
    view = Utils.findRequiredView(source, R.id.btn_block_user, "field 'mBtnBlockUser' and method 'onClick'");
    target.mBtnBlockUser = Utils.castView(view, R.id.btn_block_user, "field 'mBtnBlockUser'", ImageButton.class);
    btnBlockUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mIvBlock = null;
    target.mTvName = null;
    target.mTvEmail = null;
    target.mVUser = null;
    target.mBtnBlockUser = null;

    btnBlockUserView.setOnClickListener(null);
    btnBlockUserView = null;
  }
}
