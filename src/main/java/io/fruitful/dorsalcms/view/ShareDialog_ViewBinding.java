/*
 * Wires the share dialog's two buttons to its click handlers and removes that wiring again on
 * unbind. The constructor looks each button up under the source view and keeps a reference to it,
 * so unbind can later clear its listener. Each click reaches the target method through a
 * debouncing listener. A binding can be unbound once; a second call throws.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View buttonFacebookView;

  private View buttonTwitterView;

  /**
   * Uses the dialog window's decor view as the lookup root, so the dialog's content must already
   * be set, or the required lookups below fail.
   */
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_facebook, "method 'onClickButtonFacebook'");
    buttonFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_twitter, "method 'onClickButtonTwitter'");
    buttonTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonTwitter();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the target first is what makes a repeated unbind throw instead of clearing listeners
    // on views that were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonFacebookView.setOnClickListener(null);
    buttonFacebookView = null;
    buttonTwitterView.setOnClickListener(null);
    buttonTwitterView = null;
  }
}
