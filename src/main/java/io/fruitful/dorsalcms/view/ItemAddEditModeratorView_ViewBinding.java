/*
 * Wires an ItemAddEditModeratorView to its layout. It sets mDetailView from tv_name and sends
 * clicks on button_delete to onClickDelete. unbind clears both, so the view holds no references
 * after unbinding.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ItemAddEditModeratorView_ViewBinding implements Unbinder {
  private ItemAddEditModeratorView target;

  private View buttonDeleteView;

  @UiThread
  public ItemAddEditModeratorView_ViewBinding(ItemAddEditModeratorView target) {
    // The view itself is the root searched for the child ids.
    this(target, target);
  }

  @UiThread
  public ItemAddEditModeratorView_ViewBinding(final ItemAddEditModeratorView target, View source) {
    this.target = target;

    View view;
    // Throws if tv_name is missing or is not a ModeratorDetailItemView.
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mDetailView'", ModeratorDetailItemView.class);
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onClickDelete'");
    buttonDeleteView = view;
    // The debouncing listener drops a second click in the same frame, so one quick double tap
    // cannot delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAddEditModeratorView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailView = null;

    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
  }
}
