/*
 * Shows a two-choice media dialog from the dialog_media_option layout. Binding wires the camera
 * and gallery button clicks to the two package-private handlers. Each handler forwards to an
 * optional listener and then closes the dialog.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class MediaOption1Dialog extends AlertDialog {

    private OnClickDialogButtonListener mListener;

    public interface OnClickDialogButtonListener {
        public void onClickTakeVideoButton();
        public void onClickUseExistingButton();
    }

    public MediaOption1Dialog(Context context) {
        super(context, R.style.NoticeDialog);
        // With a null parent, the root's layout_* attributes are ignored. setView hands the
        // inflated tree to AlertDialog as its content.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_media_option, null);
        setView(rootView);

        // Must run after inflation, because the click targets are looked up by id inside rootView.
        ButterKnife.bind(this, rootView);
    }

    public void setOnClickDialogButtonListener(OnClickDialogButtonListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.button_camera)
    void onClickTakeVideoButton() {
        if (mListener != null) {
            mListener.onClickTakeVideoButton();
        }
        // Closes the dialog even when no listener has been set.
        dismiss();
    }

    @OnClick(R.id.button_gallery)
    void onClickUseExistingButton() {
        if (mListener != null) {
            mListener.onClickUseExistingButton();
        }
        dismiss();
    }
}
