/*
 * Binds MediaActivity's views by id into its fields and wires the save, delete and close buttons
 * to its handlers through debounced listeners. unbind is meant to run once: it nulls the fields,
 * detaches the three listeners and marks itself cleared, so a second call throws.
 */
package io.fruitful.dorsalcms.app.activity;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.fruitful.dorsalcms.R;

public class MediaActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard there uses it to detect a repeated call.
   */
  private MediaActivity target;

  /**
   * Button views kept here only so unbind can remove their click listeners.
   */
  private View btnSaveView;

  private View btnDeleteView;

  private View btnCloseView;

  public MediaActivity_ViewBinding(MediaActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field, so a
    // layout change fails at bind time.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClickSave'");
    target.mBtnSave = view;
    btnSaveView = view;
    // The debouncing listener drops clicks that come in right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClickDelete'");
    target.mBtnDelete = view;
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery_photos, "field 'mGallery'", Gallery.class);
    target.mPhotoContainer = Utils.findRequiredView(source, R.id.photo_view_container, "field 'mPhotoContainer'");
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", ImageView.class);
    target.mVideoContainer = Utils.findRequiredView(source, R.id.video_view_container, "field 'mVideoContainer'");
    target.mYoutubePlayerContainer = Utils.findRequiredView(source, R.id.youtube_player_container, "field 'mYoutubePlayerContainer'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progressbar, "field 'mProgress'");
    // The close button is only wired to a handler; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binder cleared first makes any later unbind throw.
    this.target = null;

    target.youTubePlayerView = null;
    target.mBtnSave = null;
    target.mBtnDelete = null;
    target.mGallery = null;
    target.mPhotoContainer = null;
    target.mPhotoView = null;
    target.mVideoContainer = null;
    target.mYoutubePlayerContainer = null;
    target.mVideoView = null;
    target.mProgress = null;

    // Detaching the listeners drops their references to the activity, which the anonymous classes
    // captured as the final target.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
