/*
 * Shows a dialog with a date picker and a time picker, seeded by setTime, that reports the chosen
 * instant in milliseconds to a listener on OK. setTime copies the value into mInputCalendar, and
 * updateUI pushes it into both pickers, attaches this class as their change listener and copies it
 * into mCurrentCalendar. Each picker change rebuilds mCurrentCalendar from the picker fields. If
 * the result is later than the current clock time, the pickers are put back to the input value.
 * Call setTime before showing the dialog: until then the pickers have no listener and OK reports
 * the construction time.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    @BindView(R.id.date_picker)
    DatePicker mDatePicker;

    @BindView(R.id.time_picker)
    TimePicker mTimePicker;

    /**
     * Value last passed to setTime; the pickers go back to it whenever a choice later than now is
     * made.
     */
    private Calendar mInputCalendar;
    /**
     * Set to the input value whenever the pickers are reset to it, built from the picker fields on
     * every change, and reported on OK; seconds and milliseconds keep those of the input value.
     */
    private Calendar mCurrentCalendar;

    private OnDateTimeSelectListener mDateTimeSelectListener;

    public DateTimePickerDialog(Context context) {
        super(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);

        View view = LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);

        setView(view);

        // Binds the picker fields from the inflated layout, so they exist before setTime calls
        // updateUI.
        ButterKnife.bind(this, view);

        mInputCalendar = Calendar.getInstance();
        mCurrentCalendar = Calendar.getInstance();

        Resources res = context.getResources();
        setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.ok), mButtonClickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.cancel), mButtonClickListener);
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void updateUI() {
        //Initialize the DatePicker with the input date/time
        final int inputYear = mInputCalendar.get(Calendar.YEAR);
        // Calendar months count from zero, as DatePicker months do, so March is 2 in both and no
        // offset is needed.
        final int inputMonth = mInputCalendar.get(Calendar.MONTH) ;
        final int inputDay = mInputCalendar.get(Calendar.DAY_OF_MONTH);

        mDatePicker.init(inputYear, inputMonth ,inputDay, this);

        final int inputHour = mInputCalendar.get(Calendar.HOUR_OF_DAY);
        final int inputMinute = mInputCalendar.get(Calendar.MINUTE);

        //Initialize the TimePicker with the input date/time
        mTimePicker.setCurrentHour(inputHour);
        mTimePicker.setCurrentMinute(inputMinute);

        mTimePicker.setOnTimeChangedListener(this);
        // Resetting the pickers also resets the value OK reports, so after a rejected choice OK
        // reports the input value.
        mCurrentCalendar.setTimeInMillis(mInputCalendar.getTimeInMillis());
    }

    public void setTime(long date) {
        mInputCalendar.setTimeInMillis(date);
        updateUI();
    }

    public void setDateTimeSelectListener(OnDateTimeSelectListener listener) {
        mDateTimeSelectListener = listener;
    }

    private DialogInterface.OnClickListener mButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel reports nothing; only OK passes mCurrentCalendar on, and only if a listener
            // is set.
            if (which == BUTTON_NEGATIVE) {
                return;
            }

            if (which == BUTTON_POSITIVE) {
                if (mDateTimeSelectListener != null) {
                    mDateTimeSelectListener.onDateTimeSelected(mCurrentCalendar.getTimeInMillis());
                }
            }
        }
    };

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
        verifyInputDateTime();
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int i, int i1) {
        verifyInputDateTime();
    }

    private void verifyInputDateTime() {
        mCurrentCalendar.set(Calendar.YEAR, mDatePicker.getYear());
        mCurrentCalendar.set(Calendar.MONTH, mDatePicker.getMonth());
        mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
        mCurrentCalendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
        mCurrentCalendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());

        // A future date/time is not allowed: reset the pickers to the input value
        if (mCurrentCalendar.getTimeInMillis() > System.currentTimeMillis()) {
            updateUI();
        }
    }

    public interface OnDateTimeSelectListener {
        void onDateTimeSelected(long date);
    }
}
