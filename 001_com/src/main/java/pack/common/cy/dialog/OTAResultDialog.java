package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import pack.common.cy.R;

/**
 * The end of a firmware update: success or failure, closed with its one button.
 */
public class OTAResultDialog extends ConfirmDialog {

    public OTAResultDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnLeft.setVisibility(View.GONE);
    }

    public OTAResultDialog showSuccess() {
        message(R.string.ota_success);
        return this;
    }

    public OTAResultDialog showFailure() {
        message(R.string.ota_failure);
        return this;
    }

    /**
     * The failure of a ring's update, which is retried with the ring on its charger.
     */
    public OTAResultDialog showFailureWithRing() {
        message(R.string.ota_failure_ring);
        return this;
    }
}
