/*
 * Connects the layout views of the location dialog to its fields and click handlers, and detaches
 * them again. The constructor looks up each required view by id, stores the radio buttons in the
 * dialog's fields and wires every button to its handler through a debouncing listener. It keeps
 * its own references to the clicked views so unbind can clear their listeners, and unbind may run
 * only once.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class AddLocationDialog_ViewBinding implements Unbinder {
    private AddLocationDialog target;

    private View rbStateView;
    private View rbZoneView;
    private View buttonCancelView;
    private View buttonAssignView;

    /**
     * With no root given, the search starts at the dialog window's decor view, so the window must
     * already exist.
     */
    public AddLocationDialog_ViewBinding(AddLocationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddLocationDialog_ViewBinding(final AddLocationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming this field and method if the id is not in
        // the layout.
        view = Utils.findRequiredView(source, R.id.rb_state, "field 'mRbState' and method 'onClickStateButton'");
        target.mRbState = Utils.castView(view, R.id.rb_state, "field 'mRbState'", RadioButton.class);
        rbStateView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // dispatched, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStateButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_zone, "field 'mRbZone' and method 'onClickZoneButton'");
        target.mRbZone = Utils.castView(view, R.id.rb_zone, "field 'mRbZone'", RadioButton.class);
        rbZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickZoneButton(p0);
            }
        });
        // Cancel and Assign are bound only for clicks; the dialog keeps no field for them.
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
        buttonCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_assign, "method 'onClickButtonAssign'");
        buttonAssignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonAssign();
            }
        });
    }

    /**
     * Nulls the dialog's fields and removes every click listener; a second call throws because
     * target is already null.
     */
    @Override
    public void unbind() {
        AddLocationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbState = null;
        target.mRbZone = null;

        rbStateView.setOnClickListener(null);
        rbStateView = null;
        rbZoneView.setOnClickListener(null);
        rbZoneView = null;
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        buttonAssignView.setOnClickListener(null);
        buttonAssignView = null;
    }
}
