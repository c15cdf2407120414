/*
 * Connects a NoticeDialog to its views. It sets mTitle and mContent from text_title and
 * text_content and sends button_ok clicks to onClickButtonOK. unbind clears the two fields and the
 * listener.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View buttonOkView;

  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Searches from the window's decor view, so the dialog's views must already be in its window.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if either text view is missing or is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickButtonOK'");
    buttonOkView = view;
    // Debouncing keeps a quick double tap from running the OK handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonOK();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;

    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
