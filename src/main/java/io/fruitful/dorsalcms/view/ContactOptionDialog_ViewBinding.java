package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ContactOptionDialog_ViewBinding implements Unbinder {
  private ContactOptionDialog target;

  private View view2131296382;

  private View view2131296397;

  private View view2131296389;

  public ContactOptionDialog_ViewBinding(ContactOptionDialog target) {
    // The decor view holds the content only after setView has taken effect.
    this(target, target.getWindow().getDecorView());
  }

  public ContactOptionDialog_ViewBinding(final ContactOptionDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a button id is missing, so each option must be in the layout.
    view = Utils.findRequiredView(source, R.id.button_call, "method 'onClickCallButton'");
    view2131296382 = view;
    // Debouncing stops a quick double tap from starting the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCallButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sms, "method 'onClickSmsButton'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSmsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_email, "method 'onClickEmailButton'");
    view2131296389 = view;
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
    // A second unbind throws rather than being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing listeners drops the buttons' hold on the dialog.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
