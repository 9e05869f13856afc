/*
 * Asks the user to choose a meal status and a medication status before an ECG measurement, in a
 * dialog that cannot be cancelled by back press or by touching outside it. Each radio group's
 * listener turns the checked button id into an integer code kept in a field. Confirm checks that
 * both codes are set and shakes the first unanswered group. It then optionally stores the codes
 * through EcgMap, dismisses, and calls the two onSure hooks. Cancel dismisses and calls onCancel;
 * subclasses override these empty hooks to react.
 */
package com.app.cy.common.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.app.cy.common.login.AccountAnimUtils;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.mtkwatch.R;

public class EcgMeasureQuestionDialog extends pack.common.cy.dialog.BaseDialog {
    /**
     * Defaults to true, so confirm writes both codes to EcgMap; calling setSave(false) before
     * confirm delivers them only through onSure.
     */
    private boolean isSave = true;
    /**
     * -1 marks a group as unanswered, and confirm refuses to close while either field is still -1.
     */
    int mealStatus = -1, medicationStatus = -1;
    RadioGroup rgMealStatus;
    RadioGroup rgMedicationStatus;

    public EcgMeasureQuestionDialog(Context context) {
        super(context);
    }

    public void setSave(boolean save) {
        this.isSave = save;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ecg_measure_question);
        reSize(0.9f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rgMealStatus = findViewById(R.id.rgMealStatus);
        rgMealStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Meal codes are 1, 2, 8, 9 or 10. Any other id hits default and leaves the
                // previous code unchanged.
                switch (checkedId) {
                    case R.id.rbMealstatus_1:
                        mealStatus = 1;
                        break;
                    case R.id.rbMealstatus_2:
                        mealStatus = 2;
                        break;
                    case R.id.rbMealstatus_8:
                        mealStatus = 8;
                        break;
                    case R.id.rbMealstatus_9:
                        mealStatus = 9;
                        break;
                    case R.id.rbMealstatus_10:
                        mealStatus = 10;
                        break;
                    default:
                        break;
                }
            }
        });
        rgMedicationStatus = findViewById(R.id.rgMedicationStatus);
        rgMedicationStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Medication codes are 0, 1 or 2, so 0 is a real answer here, distinct from the -1
                // unset marker.
                switch (checkedId) {
                    case R.id.rbMedicationstatus_0:
                        medicationStatus = 0;
                        break;
                    case R.id.rbMedicationstatus_1:
                        medicationStatus = 1;
                        break;
                    case R.id.rbMedicationstatus_2:
                        medicationStatus = 2;
                        break;
                    default:
                        break;
                }
            }
        });


        findViewById(R.id.confirm_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onCancel runs, so an override sees it already
                // closed.
                dismiss();
                onCancel();
            }
        });

        findViewById(R.id.confirm_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Meal is checked first, so with both unanswered only the meal group shakes. With
                // mealStatus 2 and medicationStatus -1, the medication group shakes and the dialog
                // stays open.
                if (mealStatus == -1) {
                    AccountAnimUtils.playShake(rgMealStatus);
                    return;
                }

                if (medicationStatus == -1) {
                    AccountAnimUtils.playShake(rgMedicationStatus);
                    return;
                }

                if (isSave) {
                    EcgMap.setMealStatus(mealStatus);
                    EcgMap.setMedicationStatus(medicationStatus);
                }

                // Dismisses first, then calls the no-argument hook, then the hook with both codes,
                // so a subclass may override either one or both.
                dismiss();
                onSure();
                onSure(mealStatus, medicationStatus);
            }
        });

    }


    protected void onCancel() {

    }

    protected void onSure() {

    }

    protected void onSure(int mealStatus, int medicationStatus) {

    }
}
