/*
 * Shows the app's dialogs, keeping one progress dialog and one error dialog in static fields that
 * are reused until release() drops them. These two dialogs keep the Context they were first built
 * with, so after that Context goes away only release() makes the next call build fresh ones. Every
 * error path ends in the string-message showError: a ResponseError is turned into display text,
 * and a RoboSpice exception is unpacked into the server's JSON error body where possible. The
 * remaining helpers build a new dialog per call, attach the listener, show it and return it so the
 * caller can dismiss or update it.
 */
package io.fruitful.dorsalcms.common;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.json.JsonParser;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import io.fruitful.base.log.HLog;
import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.http.BaseResponse;
import io.fruitful.dorsalcms.model.http.ResponseError;
import io.fruitful.dorsalcms.view.ContactOptionDialog;
import io.fruitful.dorsalcms.view.LocationOptionDialog;
import io.fruitful.dorsalcms.view.MediaOption1Dialog;
import io.fruitful.dorsalcms.view.MediaOptionDialog;
import io.fruitful.dorsalcms.view.NoticeDialog;
import io.fruitful.dorsalcms.view.NoticeDialog.OnButtonClickNoticeDialog;
import io.fruitful.dorsalcms.view.ShareApp1Dialog;
import io.fruitful.dorsalcms.view.ShareApp2Dialog;
import io.fruitful.dorsalcms.view.ShareDialog;
import io.fruitful.dorsalcms.view.WaitingDialog;

public class DialogUtils {
    /**
     * Built by whichever showError call finds it null. Its title and context are fixed then; later
     * calls only change the content and the positive callback on its builder.
     */
    private static MaterialDialog mErrorDialog;
    /**
     * Created lazily by showProgress with the first Context passed in.
     */
    private static Dialog mProgressDialog;

    /**
     * Repeated calls reuse one dialog and do not stack; it stays visible until hideProgress or
     * release.
     */
    public static void showProgress(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new WaitingDialog(context);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public static void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static void hideError() {
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
    }

    /**
     * Dismisses both dialogs before nulling the fields, so nothing stays on screen unreferenced,
     * and the next call builds new dialogs with its own Context.
     */
    public static void release() {
        hideProgress();
        hideError();
        mProgressDialog = null;
        mErrorDialog = null;
    }

    /**
     * Delegates with error.display(), so error must be non-null.
     */
    public static void showError(final Context context, final ResponseError error, final MaterialDialog.SingleButtonCallback singleButtonCallback) {
        showError(context, error.display(), singleButtonCallback);
    }

    /**
     * The context is used only when this call creates the dialog. Otherwise the existing dialog
     * receives the new message and callback and is shown if hidden, so a second error replaces the
     * text of the first instead of opening another dialog.
     */
    public static void showError(final Context context, final String message,
                                 final MaterialDialog.SingleButtonCallback singleButtonCallback) {
        MaterialDialog.Builder builder;
        if (mErrorDialog == null) {
            builder = new MaterialDialog.Builder(context)
                    .title(R.string.error)
                    .positiveText(R.string.ok)
                    .cancelable(false);
            mErrorDialog = builder.build();
        } else {
            builder = mErrorDialog.getBuilder();
        }

        builder.onPositive(singleButtonCallback);
        mErrorDialog.setContent(message);

        if (!mErrorDialog.isShowing()) {
            mErrorDialog.show();
        }
    }

    /**
     * Follows the string overload's flow with resource ids. resTitle only takes effect when this
     * call creates the dialog; a reused dialog keeps its earlier title.
     */
    public static void showError(final Context context, final int resTitle,
                                 final int resMessage,
                                 final MaterialDialog.SingleButtonCallback singleButtonCallback) {
        MaterialDialog.Builder builder;
        if (mErrorDialog == null) {
            builder = new MaterialDialog.Builder(context)
                    .title(resTitle)
                    .positiveText(R.string.ok)
                    .cancelable(false);
            mErrorDialog = builder.build();
        } else {
            builder = mErrorDialog.getBuilder();
        }

        builder.onPositive(singleButtonCallback);
        mErrorDialog.setContent(resMessage);

        if (!mErrorDialog.isShowing()) {
            mErrorDialog.show();
        }
    }

    /**
     * A cancelled request returns without any dialog. For another SpiceException caused by an
     * HttpResponseException, the response body is parsed as a BaseResponse and its error is shown.
     * If that parsing throws, control falls through to the plain exception message.
     */
    public static void showError(final Context context, final Exception exception,
                                 final MaterialDialog.SingleButtonCallback singleButtonCallback) {

        if (exception instanceof SpiceException) {
            if (exception instanceof RequestCancelledException) {
                return;
            }

            if (exception.getCause() instanceof HttpResponseException) {
                HttpResponseException cause = (HttpResponseException) exception.getCause();
                final String errorString = cause.getContent();
                try {
                    HLog.d("Exception messsage: " + errorString);
                    JsonParser parser = JacksonUtils.getFactory().createJsonParser(errorString);
                    final BaseResponse response = parser.parse(BaseResponse.class);
                    ResponseError error = response.error;
                    HLog.d("Exception error: " + error.display());
                    if (error != null) {
                        showError(context, error, singleButtonCallback);
                    }
                    // Reached after the body parsed, so the exception-message fallback below is
                    // skipped.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Fall back to the plain exception message when no server error could be shown
        showError(context, exception.getMessage(), singleButtonCallback);
    }


    /**
     * Unlike the resource overloads, this does not call setCancelable, so NoticeDialog's own
     * default applies.
     */
    public static NoticeDialog showAlertDialog(Context context, final String title,
                                               final String message, final OnButtonClickNoticeDialog onButtonClickNoticeDialog) {
        final NoticeDialog noticeDialog = new NoticeDialog(context);
        noticeDialog.setTitle(title);
        noticeDialog.setMessage(message);
        noticeDialog.setOnButtonClickNoticeDialog(onButtonClickNoticeDialog);
        noticeDialog.show();

        return noticeDialog;
    }

    /**
     * Forced non-cancelable, so back and outside touches do not close it and the user must press a
     * dialog button.
     */
    public static NoticeDialog showAlertDialog(Context context, final int titleResId,
                                               final int messageResId, final OnButtonClickNoticeDialog onButtonClickNoticeDialog) {
        final NoticeDialog noticeDialog = new NoticeDialog(context);
        noticeDialog.setCancelable(false);
        noticeDialog.setTitle(titleResId);
        noticeDialog.setMessage(messageResId);
        noticeDialog.setOnButtonClickNoticeDialog(onButtonClickNoticeDialog);
        noticeDialog.show();

        return noticeDialog;
    }

    /**
     * Same as the overload above, but the caller chooses whether it can be cancelled.
     */
    public static NoticeDialog showAlertDialog(Context context, boolean cancelable, final int titleResId,
                                               final int messageResId, final OnButtonClickNoticeDialog onButtonClickNoticeDialog) {
        final NoticeDialog noticeDialog = new NoticeDialog(context);
        noticeDialog.setCancelable(cancelable);
        noticeDialog.setTitle(titleResId);
        noticeDialog.setMessage(messageResId);
        noticeDialog.setOnButtonClickNoticeDialog(onButtonClickNoticeDialog);
        noticeDialog.show();

        return noticeDialog;
    }

    /**
     * Shortcut that passes a null button listener.
     */
    public static NoticeDialog showAlertDialog(Context context, final String title,
                                               final String message) {
        return showAlertDialog(context, title, message, null);
    }

    public static NoticeDialog showAlertDialog(Context context, final int titleResId,
                                               final int messageResId) {
        return showAlertDialog(context, titleResId, messageResId, null);
    }


    /**
     * Builds a new MaterialDialog on each call. The ButtonCallback is attached only when non-null;
     * with null, the buttons keep the library's default behavior.
     */
    public static void showNotice(Context context, final int title,
                                  final int message, final int positiveText, final int negativeText, final MaterialDialog.ButtonCallback buttonCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .title(title)
                .content(message);
        if (buttonCallback != null) {
            builder.callback(buttonCallback);
        }
        builder.show();
    }

    public static ShareDialog showShareDialog(Context context, final ShareDialog.OnButtonClickShareDialog onButtonClickShareDialog) {
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnButtonClickShareDialog(onButtonClickShareDialog);
        shareDialog.show();

        return shareDialog;
    }


    /**
     * Resolves both resource ids to strings and delegates. Note that the content id comes before
     * the title id in this signature.
     */
    public static ShareApp1Dialog showShareApp1Dialog(Context context, int resContent, int resTitle,
                                                      final ShareApp1Dialog.OnButtonClickShareApp1Dialog onButtonClickShareDialog) {
        return showShareApp1Dialog(context, context.getString(resContent), context.getString(resTitle), onButtonClickShareDialog);
    }

    public static ShareApp1Dialog showShareApp1Dialog(Context context, String content, String title,
                                                      final ShareApp1Dialog.OnButtonClickShareApp1Dialog onButtonClickShareDialog) {
        final ShareApp1Dialog shareApp1Dialog = new ShareApp1Dialog(context);
        shareApp1Dialog.setOnButtonClickShareApp1Dialog(onButtonClickShareDialog);

        shareApp1Dialog.setContent(content);
        shareApp1Dialog.setTitle(title);
        shareApp1Dialog.show();

        return shareApp1Dialog;
    }

    public static ShareApp2Dialog showShareApp2Dialog(Context context, final ShareApp2Dialog.OnButtonClickShareApp2Dialog onButtonClickShareDialog) {
        final ShareApp2Dialog shareApp2Dialog = new ShareApp2Dialog(context);
        shareApp2Dialog.setOnButtonClickShareApp2Dialog(onButtonClickShareDialog);
        shareApp2Dialog.show();

        return shareApp2Dialog;
    }

    /**
     * Each option-dialog helper below follows the same steps: create a new instance, attach the
     * click listener, show it and return it.
     */
    public static MediaOptionDialog showMediaOptionDialog(Context context, final MediaOptionDialog.OnClickDialogButtonListener onClickDialogButtonListener) {
        final MediaOptionDialog mediaOptionDialog = new MediaOptionDialog(context);
        mediaOptionDialog.setOnClickDialogButtonListener(onClickDialogButtonListener);
        mediaOptionDialog.show();

        return mediaOptionDialog;
    }

    public static MediaOption1Dialog showMediaOption1Dialog(Context context, final MediaOption1Dialog.OnClickDialogButtonListener onClickDialogButtonListener) {
        final MediaOption1Dialog mediaOption1Dialog = new MediaOption1Dialog(context);
        mediaOption1Dialog.setOnClickDialogButtonListener(onClickDialogButtonListener);
        mediaOption1Dialog.show();

        return mediaOption1Dialog;
    }

    public static ContactOptionDialog showContactOptionDialog(Context context, final ContactOptionDialog.OnClickDialogButtonListener onClickDialogButtonListener) {
        final ContactOptionDialog contactOptionDialog = new ContactOptionDialog(context);
        contactOptionDialog.setOnClickDialogButtonListener(onClickDialogButtonListener);
        contactOptionDialog.show();

        return contactOptionDialog;
    }

    public static LocationOptionDialog showLocationOptionDialog(Context context, final LocationOptionDialog.OnClickDialogButtonListener onClickDialogButtonListener) {
        final LocationOptionDialog locationOptionDialog = new LocationOptionDialog(context);
        locationOptionDialog.setOnClickDialogButtonListener(onClickDialogButtonListener);
        locationOptionDialog.show();

        return locationOptionDialog;
    }


    /**
     * Single-line text input prefilled with prefill and showing hint; the callback receives the
     * entered text when the dialog is confirmed.
     */
    public static void showInputDialog(Context context, int title, int content, String hint, String prefill,
                                       MaterialDialog.InputCallback callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(hint, prefill, callback).show().show();
    }


}
