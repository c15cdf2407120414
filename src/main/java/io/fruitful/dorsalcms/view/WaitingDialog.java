/*
 * Blocking dialog with a blank style that neither the back key nor an outside touch can dismiss,
 * so any code that shows it must dismiss it itself.
 */
package io.fruitful.dorsalcms.view;

import android.app.Dialog;
import android.content.Context;

import io.fruitful.dorsalcms.R;

public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context, R.style.BlankDialog);
        setContentView(R.layout.dialog_wating);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
