/*
 * Looks up the toolbar and web view of PhotoFoundFragment by id and type, stores them in its
 * fields, and nulls both again in unbind.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class PhotoFoundFragment_ViewBinding implements Unbinder {
  private PhotoFoundFragment target;

  public PhotoFoundFragment_ViewBinding(PhotoFoundFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The web view comes from the wv_dashboard id, so the layout must contain that id.
    target.mWvPhotoFound = Utils.findRequiredViewAsType(source, R.id.wv_dashboard, "field 'mWvPhotoFound'", WebView.class);
  }

  @Override
  public void unbind() {
    PhotoFoundFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWvPhotoFound = null;
  }
}
