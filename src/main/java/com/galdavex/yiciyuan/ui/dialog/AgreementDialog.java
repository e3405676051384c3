/*
 * Alert dialog that shows the policy text as its message, with one positive button that dismisses
 * it.
 */
package com.galdavex.yiciyuan.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class AgreementDialog extends AlertDialog {

    public AgreementDialog(Context context, String privacyPolicy) {
        super(context);
        setMessage(privacyPolicy);
        setButton(BUTTON_POSITIVE, "同意", (dialog, which) -> dismiss());
    }
}
