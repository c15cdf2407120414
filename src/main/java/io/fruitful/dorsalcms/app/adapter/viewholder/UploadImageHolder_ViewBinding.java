/*
 * Connects UploadImageHolder's three view fields to views found by id in the row, and clears them
 * again on unbind. Construction performs the lookups. unbind then releases the holder and may be
 * called only once per binding.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class UploadImageHolder_ViewBinding implements Unbinder {
  private UploadImageHolder target;

  /**
   * Each lookup fails at construction if the id is missing from the source view or, for the typed
   * lookups, if the view has the wrong type.
   */
  @UiThread public UploadImageHolder_ViewBinding(UploadImageHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mImage'", ImageView.class);
    target.mVideoPlayer = Utils.findRequiredView(source, R.id.item_video_player, "field 'mVideoPlayer'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.item_progress, "field 'mProgress'", ProgressBar.class);
  }

  /**
   * Subclasses that override this must call it, so that these fields are also cleared.
   */
  @CallSuper @Override public void unbind() {
    UploadImageHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mVideoPlayer = null;
    target.mProgress = null;
  }
}
