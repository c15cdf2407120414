/*
 * Connects the mobile-number dialog's title, input field and two buttons to its fields and
 * handlers, and detaches them again. Views are found by id and must exist; button clicks go
 * through a debouncing listener to the dialog's handlers, and unbind clears the fields and
 * listeners once.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class AddMobileNumberDialog_ViewBinding implements Unbinder {
    private AddMobileNumberDialog target;

    private View buttonCancelView;
    private View buttonSubmitView;

    /**
     * Searches from the dialog window's decor view, so the window must already exist.
     */
    public AddMobileNumberDialog_ViewBinding(AddMobileNumberDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddMobileNumberDialog_ViewBinding(final AddMobileNumberDialog target, View source) {
        this.target = target;

        View view;
        // Looks up the view and checks its type, failing with a message naming the field if either
        // is wrong.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
        buttonCancelView = view;
        // Rapid repeated taps reach the handler once each dispatch cycle, so submit is not run
        // twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'onClickButtonSubmit'");
        buttonSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonSubmit();
            }
        });
    }

    /**
     * A second call throws; after the first, the dialog's view fields are null and the buttons no
     * longer respond.
     */
    @Override
    public void unbind() {
        AddMobileNumberDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;

        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
    }
}
