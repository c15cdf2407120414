/*
 * Wires an UploadImageView's title text and recycler list to the views found by id in a source
 * view, and clears those fields again on unbind.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class UploadImageView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private UploadImageView target;

  public UploadImageView_ViewBinding(UploadImageView target) {
    // The single-argument form searches the target's own view tree.
    this(target, target);
  }

  public UploadImageView_ViewBinding(UploadImageView target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.item_text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadImageView target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
  }
}
