package io.fruitful.dorsalcms.view;

import android.content.Context;

import io.fruitful.dorsalcms.R;

/**
 * Notice that a new message has come in; OK opens the report's inbox through the listener.
 */
public class NotificationMessageDialog extends NoticeDialog {

    public NotificationMessageDialog(Context context) {
        super(context);
        // These calls go through NoticeDialog's overrides, so the text lands in the custom layout.
        setTitle(R.string.notification_message_title);
        setMessage(R.string.notification_message_content);
    }

    public void setOnButtonClickDialog(final OnButtonClickDialog listener) {
        // This replaces any listener set earlier on the NoticeDialog.
        setOnButtonClickNoticeDialog(new OnButtonClickNoticeDialog() {
            @Override
            public void onButtonClick() {
                // listener must not be null. It is dereferenced only when OK is tapped, not when
                // it is set.
                listener.onButtonOKClick();
            }
        });
    }

    public interface OnButtonClickDialog {
        void onButtonOKClick();
    }
}
