/*
 * Connects and disconnects the toolbar views of ViewUserLocationFragment. The constructor first
 * runs the parent map binding, then finds both views by id in the inflated source and assigns them
 * to the fragment's fields. unbind nulls those fields before handing off to the parent.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import io.fruitful.base.app.MapFragment_ViewBinding;
import io.fruitful.dorsalcms.R;

public class ViewUserLocationFragment_ViewBinding extends MapFragment_ViewBinding {
    private ViewUserLocationFragment target;

    public ViewUserLocationFragment_ViewBinding(ViewUserLocationFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewUserLocationFragment target = this.target;
        // A second unbind call throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;

        super.unbind();
    }
}
