/*
 * Binds AddLocationFragment to its layout. It finds the state and zone radio buttons, the mask
 * view and the assign button by id and stores them in the fragment's fields. Clicks on those
 * buttons and on the cancel button go to the fragment's handlers through debouncing listeners.
 * Each clickable view is also kept here so that unbind() can clear its listener along with the
 * fragment's fields.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class AddLocationFragment_ViewBinding implements Unbinder {
  private AddLocationFragment target;

  /**
   * Kept only so that unbind() can remove the click listeners; the cancel button has no field in
   * the fragment.
   */
  private View rbStateView;
  private View rbZoneView;
  private View buttonAssignView;
  private View buttonCancelView;

  @UiThread
  public AddLocationFragment_ViewBinding(final AddLocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // fails the same way if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.rb_state, "field 'mRbState' and method 'onClickStateButton'");
    target.mRbState = Utils.castView(view, R.id.rb_state, "field 'mRbState'", RadioButton.class);
    rbStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStateButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zone, "field 'mRbZone' and method 'onClickZoneButton'");
    target.mRbZone = Utils.castView(view, R.id.rb_zone, "field 'mRbZone'", RadioButton.class);
    rbZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZoneButton(v);
      }
    });
    target.mVMark = Utils.findRequiredView(source, R.id.mask, "field 'mVMark'");
    view = Utils.findRequiredView(source, R.id.button_assign, "field 'mBtnAssign' and method 'onClickButtonAssign'");
    target.mBtnAssign = Utils.castView(view, R.id.button_assign, "field 'mBtnAssign'", Button.class);
    buttonAssignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonAssign();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLocationFragment target = this.target;
    // Fails on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbState = null;
    target.mRbZone = null;
    target.mVMark = null;
    target.mBtnAssign = null;

    // Clearing the listeners stops the views from calling back into a fragment whose fields are
    // already null.
    rbStateView.setOnClickListener(null);
    rbStateView = null;
    rbZoneView.setOnClickListener(null);
    rbZoneView = null;
    buttonAssignView.setOnClickListener(null);
    buttonAssignView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
