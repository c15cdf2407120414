/*
 * Shows one MediaUploadFile as a thumbnail tile with an upload progress bar and a video marker.
 * bindData decides where the picture comes from. showProgress and hideProgress can be called at
 * any time to update the bar while an upload runs.
 */
package io.fruitful.dorsalcms.app.adapter.viewholder;

import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.fruitful.base.view.recycler.ClickableHolder;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.others.MediaUploadFile;

import java.io.File;

public class UploadImageHolder extends ClickableHolder<MediaUploadFile> {
  @BindView(R.id.item_progress) ProgressBar mProgress;
  @BindView(R.id.item_video_player) View mVideoPlayer;
  @BindView(R.id.item_image) ImageView mImage;

  public UploadImageHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Negative values throw, although 0 is accepted. Values from 0 to 99 show the bar at that value,
   * and 100 or more hides it. For example, 42 shows the bar at 42, and 100 hides it.
   */
  public void showProgress(int progress) {
    if (progress < 0) {
      throw new IllegalArgumentException("progress must be positive");
    }
    if (progress < 100) {
      mProgress.setVisibility(View.VISIBLE);
      mProgress.setProgress(progress);
    } else {
      mProgress.setVisibility(View.GONE);
    }
  }

  @Override public void bindData(MediaUploadFile obj, int index) {
    super.bindData(obj, index);
    // The marker is set before the image branches, so it is still applied when the early return
    // below is taken.
    mVideoPlayer.setVisibility(obj.isVideo ? View.VISIBLE : View.GONE);
    // A local file takes precedence over the server copy. With neither set the image is cleared
    // (an empty uri cancels a pending load), since a recycled holder keeps the old bitmap.
    if (TextUtils.isEmpty(obj.local)) {
      if (TextUtils.isEmpty(obj.server)) {
        ImageLoader.getInstance().displayImage(null, mImage);
        return;
      }
      ImageLoader.getInstance().displayImage(obj.getImage(), mImage);
    } else {
      // A local video gets a micro thumbnail extracted from the file path and set directly,
      // without going through ImageLoader.
      if (obj.isVideo) {
        mImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(obj.local,
            MediaStore.Images.Thumbnails.MICRO_KIND));
      } else {
        // A local image path is turned into a file URI string so that ImageLoader can load it like
        // any other URI.
        ImageLoader.getInstance().displayImage(Uri.fromFile(new File(obj.local)).toString(), mImage);
      }
    }
  }

  public void hideProgress() {
    mProgress.setVisibility(View.GONE);
  }
}
