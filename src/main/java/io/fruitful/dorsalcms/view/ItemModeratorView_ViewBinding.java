/*
 * Connects an ItemModeratorView to its layout. The constructor looks up the swipe layout, name
 * view and email view by id under source and stores them in the target's fields, then sends clicks
 * on the edit button to the target's onClick. unbind undoes this once, clearing those fields and
 * the button's listener.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import io.fruitful.dorsalcms.R;

public class ItemModeratorView_ViewBinding implements Unbinder {
  private ItemModeratorView target;

  private View btnEditModerator;

  @UiThread
  public ItemModeratorView_ViewBinding(ItemModeratorView target) {
    this(target, target);
  }

  @UiThread
  public ItemModeratorView_ViewBinding(final ItemModeratorView target, View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_moderator, "method 'onClick'");
    btnEditModerator = view;
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled
    // after the previous one.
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
    ItemModeratorView target = this.target;
    // A second unbind call fails here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mTvName = null;
    target.mTvEmail = null;

    btnEditModerator.setOnClickListener(null);
    btnEditModerator = null;
  }
}
