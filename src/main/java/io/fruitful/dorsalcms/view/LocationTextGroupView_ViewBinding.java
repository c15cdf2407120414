/*
 * Connects a LocationTextGroupView's title, content and icon fields to child views found by id
 * under a source view, and sets them back to null on unbind.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class LocationTextGroupView_ViewBinding implements Unbinder {
  private LocationTextGroupView target;

  public LocationTextGroupView_ViewBinding(LocationTextGroupView target) {
    // Searches from the view itself, so the three ids must be inside the target's own hierarchy.
    this(target, target);
  }

  public LocationTextGroupView_ViewBinding(LocationTextGroupView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_text_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.item_text_content, "field 'mContent'", EditText.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationTextGroupView target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mIcon = null;
  }
}
