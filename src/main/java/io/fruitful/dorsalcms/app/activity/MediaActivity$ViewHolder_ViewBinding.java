/*
 * Binds the two views of a gallery item holder from the item layout into its fields, and clears
 * them again on unbind. The findRequired calls throw if a view is absent, and a second unbind
 * throws because target is already null.
 */
package io.fruitful.dorsalcms.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class MediaActivity$ViewHolder_ViewBinding implements Unbinder {
  private MediaActivity.ViewHolder target;

  public MediaActivity$ViewHolder_ViewBinding(MediaActivity.ViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'mImage'", ImageView.class);
    target.mVideoPlayer = Utils.findRequiredView(source, R.id.item_video_player, "field 'mVideoPlayer'");
  }

  @Override
  public void unbind() {
    MediaActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mVideoPlayer = null;
  }
}
