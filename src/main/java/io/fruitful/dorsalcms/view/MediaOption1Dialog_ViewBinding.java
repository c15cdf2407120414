/*
 * Attaches click listeners to a MediaOption1Dialog's camera and gallery buttons and routes each
 * click to the matching dialog handler. It keeps both button views so that unbind can detach the
 * listeners later.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class MediaOption1Dialog_ViewBinding implements Unbinder {
  private MediaOption1Dialog target;

  private View cameraButton;
  private View galleryButton;

  public MediaOption1Dialog_ViewBinding(MediaOption1Dialog target) {
    // Searches from the window's decor view, so the dialog's content must already be in the window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MediaOption1Dialog_ViewBinding(final MediaOption1Dialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_camera, "method 'onClickTakeVideoButton'");
    cameraButton = view;
    // DebouncingOnClickListener suppresses repeat clicks that come in quick succession, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeVideoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gallery, "method 'onClickUseExistingButton'");
    galleryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUseExistingButton();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a repeat call throws instead of touching buttons that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    galleryButton.setOnClickListener(null);
    galleryButton = null;
  }
}
