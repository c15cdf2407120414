/*
 * Hooks a ContactOptionDialog's three click handlers to the call, SMS and email views under a
 * root, and removes them on unbind. No fields of the dialog are set, so unbind only clears the
 * three listeners it added and drops its references.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ContactOptionDialog_ViewBinding implements Unbinder {
  private ContactOptionDialog target;

  private View buttonCallView;

  private View buttonSmsView;

  private View buttonEmailView;

  public ContactOptionDialog_ViewBinding(ContactOptionDialog target) {
    // The single-argument form roots the search at the window's decor view. ButterKnife.bind(this,
    // view) in the dialog uses the two-argument form with the inflated view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactOptionDialog_ViewBinding(final ContactOptionDialog target, View source) {
    this.target = target;

    View view;
    // Each id is required, so a layout lacking one throws during binding.
    view = Utils.findRequiredView(source, R.id.button_call, "method 'onClickCallButton'");
    buttonCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCallButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sms, "method 'onClickSmsButton'");
    buttonSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSmsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_email, "method 'onClickEmailButton'");
    buttonEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmailButton();
      }
    });
  }

  @Override
  public void unbind() {
    ContactOptionDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonCallView.setOnClickListener(null);
    buttonCallView = null;
    buttonSmsView.setOnClickListener(null);
    buttonSmsView = null;
    buttonEmailView.setOnClickListener(null);
    buttonEmailView = null;
  }
}
