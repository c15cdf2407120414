/*
 * Binds the dialog's title and content text views and routes its Cancel and Copy buttons to the
 * dialog's click methods. Both buttons are kept so that unbind can detach their listeners. unbind
 * may run once; it clears the two fields, then removes and forgets the listeners. Each lookup
 * throws if its id is missing from the source view.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ShareApp1Dialog_ViewBinding implements Unbinder {
  private ShareApp1Dialog target;

  private View buttonCancelView;

  private View buttonCopyView;

  /**
   * Searches the window's decor view; the dialog's own constructor binds against its inflated
   * layout view instead.
   */
  public ShareApp1Dialog_ViewBinding(ShareApp1Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareApp1Dialog_ViewBinding(final ShareApp1Dialog target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    // The buttons are bound only as click targets, with no field in the dialog, but the lookup
    // still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_copy, "method 'onClickButtonCopy'");
    buttonCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCopy();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    ShareApp1Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvTitle = null;

    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonCopyView.setOnClickListener(null);
    buttonCopyView = null;
  }
}
