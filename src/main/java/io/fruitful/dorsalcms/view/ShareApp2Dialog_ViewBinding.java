/*
 * Sends button_ok clicks in a ShareApp2Dialog to its onClickButtonOK. No fields are set on the
 * dialog, so unbind only drops the target and detaches the listener.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ShareApp2Dialog_ViewBinding implements Unbinder {
  private ShareApp2Dialog target;

  private View buttonOkView;

  public ShareApp2Dialog_ViewBinding(ShareApp2Dialog target) {
    // The dialog window's decor view is the root searched for button_ok.
    this(target, target.getWindow().getDecorView());
  }

  public ShareApp2Dialog_ViewBinding(final ShareApp2Dialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickButtonOK'");
    buttonOkView = view;
    // The debounced listener drops repeat clicks in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonOK();
      }
    });
  }

  @Override
  public void unbind() {
    // Checks the field itself, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
