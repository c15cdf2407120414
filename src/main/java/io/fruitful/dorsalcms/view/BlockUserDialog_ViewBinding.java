/*
 * Connects a BlockUserDialog's title and content fields and its two button click handlers to views
 * found under a root, and undoes that on unbind. Each lookup is required, so a layout missing any
 * of the four ids, or holding the wrong view type, fails at bind time. The button views are kept
 * so that unbind can clear their listeners.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class BlockUserDialog_ViewBinding implements Unbinder {
  private BlockUserDialog target;

  private View buttonCancelView;

  private View buttonConfirmView;

  public BlockUserDialog_ViewBinding(BlockUserDialog target) {
    // With no root given, the search starts at the dialog window's decor view, so the window must
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  public BlockUserDialog_ViewBinding(final BlockUserDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    buttonCancelView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable post
    // runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onClickButtonConfirm'");
    buttonConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    BlockUserDialog target = this.target;
    // The first unbind nulls target, so a second unbind fails here.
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
