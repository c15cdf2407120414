/*
 * Wires the three LocationOptionDialog buttons to its click methods. Each button is found by id
 * under source, kept in a field, and given a debounced listener that calls the matching dialog
 * method. No dialog fields are assigned, so unbind only detaches and forgets the three button
 * views, and it throws if called twice.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class LocationOptionDialog_ViewBinding implements Unbinder {
  private LocationOptionDialog target;

  private View buttonCancelView;

  private View buttonEditView;

  private View buttonDeleteView;

  @UiThread
  public LocationOptionDialog_ViewBinding(LocationOptionDialog target) {
    // The one-argument form searches the dialog window's decor view, so it needs the dialog's
    // window to hold its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationOptionDialog_ViewBinding(final LocationOptionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCancel();
      }
    });
    // The local view is reused for each button, and the field copies keep each button reachable
    // for unbind.
    view = Utils.findRequiredView(source, R.id.button_edit, "method 'onClickEditButton'");
    buttonEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onClickDeleteButton'");
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonEditView.setOnClickListener(null);
    buttonEditView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
  }
}
