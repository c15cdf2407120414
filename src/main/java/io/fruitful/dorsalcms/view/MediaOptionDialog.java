/*
 * Shows a three-choice media dialog (video, photo, existing item) from the dialog_media_option
 * layout. Each button handler forwards to the listener if one is set, then dismisses the dialog.
 * The listener is optional and can be replaced at any time before a click.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class MediaOptionDialog extends AlertDialog {

    private OnClickDialogButtonListener mListener;

    public interface OnClickDialogButtonListener {
        public void onClickTakeVideoButton();

        public void onClickTakePhotoButton();

        public void onClickUseExistingButton();
    }

    public MediaOptionDialog(Context context) {
        super(context, R.style.NoticeDialog);
        // The root is inflated without a parent, so its layout_* attributes are ignored.
        // AlertDialog receives it via setView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_media_option, null);
        setView(rootView);

        // The three @OnClick handlers are resolved against ids under rootView, so binding has to
        // follow inflation.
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
        dismiss();
    }

    @OnClick(R.id.button_photo)
    void onClickTakePhotoButton() {
        if (mListener != null) {
            mListener.onClickTakePhotoButton();
        }
        // Runs whether or not a listener is present, so every button closes the dialog.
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
