/*
 * Fills and clears the two picker fields of DateTimePickerDialog by looking up the views with ids
 * date_picker and time_picker.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class DateTimePickerDialog_ViewBinding implements Unbinder {
    private DateTimePickerDialog target;

    public DateTimePickerDialog_ViewBinding(DateTimePickerDialog target) {
        // Without an explicit source, the views are searched for under the dialog window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public DateTimePickerDialog_ViewBinding(DateTimePickerDialog target, View source) {
        this.target = target;

        target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DatePicker.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    }

    @Override
    public void unbind() {
        DateTimePickerDialog target = this.target;
        // Unbinding twice fails, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDatePicker = null;
        target.mTimePicker = null;
    }
}
