/*
 * Links a ConfirmDialog's title and content text views and its cancel and confirm handlers to
 * views found under a root, and reverses that on unbind. Every lookup is required, so a missing id
 * or a wrong view type fails when binding rather than at first use.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View buttonCancelView;

  private View buttonConfirmView;

  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // Uses the window's decor view as the root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onClickButtonConfirm'");
    buttonConfirmView = view;
    // Debounced: a repeat tap on confirm before the re-enable post runs is ignored, so the
    // listener is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;

    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
  }
}
