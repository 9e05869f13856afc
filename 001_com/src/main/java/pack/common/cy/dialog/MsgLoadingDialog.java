package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import pack.common.cy.R;

/**
 * A spinning wait sign with a message and no buttons; the caller cancels it.
 */
public class MsgLoadingDialog extends ConfirmDialog {

    public MsgLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_progress).setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
    }
}
