/*
 * Wires an ItemLocationView to its layout. It sets mTvName from tv_name and sends button_edit and
 * button_delete clicks to onClickEdit and onClickDelete. unbind nulls the field and detaches both
 * listeners.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ItemLocationView_ViewBinding implements Unbinder {
  private ItemLocationView target;

  private View buttonEditView;

  private View buttonDeleteView;

  @UiThread
  public ItemLocationView_ViewBinding(ItemLocationView target) {
    // The row view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public ItemLocationView_ViewBinding(final ItemLocationView target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if tv_name is missing or is not a TextView.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_edit, "method 'onClickEdit'");
    buttonEditView = view;
    // The debouncing listener drops extra clicks in the same frame, so one tap yields one edit
    // callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onClickDelete'");
    buttonDeleteView = view;
    // The delete button gets its own debounced listener, separate from edit's.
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
    ItemLocationView target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;

    // Listeners are detached as well as nulled, so the buttons stop calling back into the row.
    buttonEditView.setOnClickListener(null);
    buttonEditView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
  }
}
