/*
 * Connects the footer's assign-location button to OnClickAssignLocationButton and removes that
 * link again in unbind.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class AddEditModeratorFooterView_ViewBinding implements Unbinder {
  private AddEditModeratorFooterView target;

  private View btnAssignLocation;

  public AddEditModeratorFooterView_ViewBinding(AddEditModeratorFooterView target) {
    // The view itself serves as the root searched for the button.
    this(target, target);
  }

  public AddEditModeratorFooterView_ViewBinding(final AddEditModeratorFooterView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the method that needed
    // the view.
    view = Utils.findRequiredView(source, R.id.btn_assign_location, "method 'OnClickAssignLocationButton'");
    btnAssignLocation = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAssignLocationButton();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAssignLocation.setOnClickListener(null);
    btnAssignLocation = null;
  }
}
