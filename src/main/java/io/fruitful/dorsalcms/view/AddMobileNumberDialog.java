/*
 * Asks for a mobile number in an editable field and passes it to a listener only after it passes
 * validation. The title and message setters write into the custom layout instead of the standard
 * dialog areas. Submit checks for an empty value first, then the format; either failure shows an
 * alert, focuses the field and leaves the dialog open.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.base.utility.ValidateUtils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.common.DialogUtils;

public class AddMobileNumberDialog extends AlertDialog {

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.text_content)
    EditText mContent;

    private OnButtonClickSubmitDialog mListener;

    public AddMobileNumberDialog(final Context context) {
        super(context, R.style.NoticeDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_add_mobile_number, null);
        setView(root);
        ButterKnife.bind(this, root);
    }

    /**
     * Overridden so the title shows in the custom layout's text view, not in the built-in title
     * area.
     */
    @Override
    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    @Override
    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /**
     * The message becomes the editable field's text, so it acts as a prefilled number the user can
     * change.
     */
    @Override
    public void setMessage(CharSequence text) {
        mContent.setText(text);
    }

    public void setMessage(int resId) {
        mContent.setText(resId);
    }

    @OnClick(R.id.button_cancel)
    void onClickButtonCancel() {
        dismiss();
    }

    /**
     * E.g. "" shows the empty-number alert and returns before the format check; only a value
     * passing both checks reaches the listener and closes the dialog.
     */
    @OnClick(R.id.button_submit)
    void onClickButtonSubmit() {
        String mobileNumber = mContent.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            DialogUtils.showAlertDialog(getContext(), R.string.oop_title, R.string.mobile_number_null);
            mContent.requestFocus();
            return;
        }
        if (!ValidateUtils.isMobileNumber(mobileNumber)) {
            DialogUtils.showAlertDialog(getContext(), R.string.oop_title, R.string.mobile_number_invalid);
            mContent.requestFocus();
            return;
        }

        if (mListener != null) {
            mListener.onButtonSubmitClick(mobileNumber);
        }

        dismiss();
    }

    /**
     * Without a listener, a valid submit still closes the dialog and the number is dropped.
     */
    public void setOnButtonClickSubmitDialog(OnButtonClickSubmitDialog listener) {
        mListener = listener;
    }

    public interface OnButtonClickSubmitDialog {
        void onButtonSubmitClick(String mobileNumber);
    }
}
