/*
 * Offers edit, delete and cancel choices in a dialog styled NoticeDialog. The constructor inflates
 * the option layout, sets it as the dialog content and binds the three button clicks. Edit and
 * delete notify the optional listener before dismissing, and cancel only dismisses.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class LocationOptionDialog extends AlertDialog {

    public interface OnClickDialogButtonListener {
        void onClickEditButton();

        void onClickDeleteButton();
    }

    public LocationOptionDialog(@NonNull Context context) {
        super(context, R.style.NoticeDialog);
        // The layout is inflated without a parent because setView attaches it to the dialog.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_location_option, null);
        setView(root);
        ButterKnife.bind(this, root);
    }

    @OnClick(R.id.button_cancel)
    void onClickButtonCancel() {
        dismiss();
    }

    @OnClick(R.id.button_edit)
    void onClickEditButton() {
        // Without a listener, the edit and delete buttons just close the dialog.
        if (mListener != null) {
            mListener.onClickEditButton();
        }
        dismiss();
    }

    @OnClick(R.id.button_delete)
    void onClickDeleteButton() {
        if (mListener != null) {
            mListener.onClickDeleteButton();
        }
        dismiss();
    }

    private OnClickDialogButtonListener mListener;

    public void setOnClickDialogButtonListener(OnClickDialogButtonListener l) {
        mListener = l;
    }
}
