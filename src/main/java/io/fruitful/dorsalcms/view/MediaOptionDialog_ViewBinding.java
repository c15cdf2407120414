/*
 * Links a MediaOptionDialog's camera, photo and gallery buttons to its three handlers through
 * click listeners. The button views are stored in fields because unbind needs them to remove those
 * listeners. The dialog handlers themselves decide what to forward and when to dismiss.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class MediaOptionDialog_ViewBinding implements Unbinder {
  private MediaOptionDialog target;

  private View cameraButton;
  private View photoButton;
  private View galleryButton;

  public MediaOptionDialog_ViewBinding(MediaOptionDialog target) {
    // Uses the dialog window's decor view as the search root, so the buttons must already be
    // attached to that window.
    this(target, target.getWindow().getDecorView());
  }

  public MediaOptionDialog_ViewBinding(final MediaOptionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_camera, "method 'onClickTakeVideoButton'");
    cameraButton = view;
    // The debouncing wrapper ignores rapid repeat taps, so a burst of clicks reaches
    // onClickTakeVideoButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeVideoButton();
      }
    });
    // Each required lookup throws if its id is absent. A layout without button_photo fails here
    // rather than on click.
    view = Utils.findRequiredView(source, R.id.button_photo, "method 'onClickTakePhotoButton'");
    photoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakePhotoButton();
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
    // Guards against double unbind: target is cleared on the first call, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the anonymous listener's hold on the dialog before the
    // field is cleared.
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    photoButton.setOnClickListener(null);
    photoButton = null;
    galleryButton.setOnClickListener(null);
    galleryButton = null;
  }
}
