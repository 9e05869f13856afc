/*
 * Edits the daily step and calorie goals. Finish sends a WristbandTarget to the watch, saves it
 * through SharedPrefereceTarget, and notifies observers only of the goals that changed.
 */
package com.app.cy.common.main.mine.activity;

import android.widget.EditText;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.login.AccountAnimUtils;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TargetBean;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The daily step and calorie goals: sent to the watch and kept; the distance goal stays.
 */
public class TargetActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_target;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_target);
        titleBar.setRightText(R.string.finish);
        TargetBean bean = SharedPrefereceTarget.read();
        // With nothing stored, a new TargetBean supplies the starting values and the distance.
        TargetBean old = bean == null ? new TargetBean() : bean;
        EditText etStep = findViewById(R.id.etTargetStep);
        EditText etCalorie = findViewById(R.id.etTargetCalorie);
        etStep.setText(String.valueOf(old.getStep()));
        etCalorie.setText(String.valueOf(old.getCalorie()));
        titleBar.setRightViewOnClickListener(v -> {
            int step = number(etStep), calorie = number(etCalorie);
            // A zero or negative value cancels the save and keeps the screen open. "-5" parses
            // without a shake, so it is turned away silently.
            if (step <= 0 || calorie <= 0) return;
            WristbandTarget target = new WristbandTarget();
            target.step = step;
            target.calorie = calorie;
            // The distance goal is not edited here; the stored one is sent again, cast to int.
            target.distance = (int) old.getDistance();
            WristbandCommandManager.setTarget(target);
            SharedPrefereceTarget.save(TargetBean.mapping(target));
            // Only changed goals are announced. For example, changing the steps from 8000 to 10000
            // while keeping the calories sends only REFRESH_TARGET_STEP.
            if (step != old.getStep()) ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET_STEP);
            if (calorie != old.getCalorie()) ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET_CALORIE);
            finish();
        });
    }

    /**
     * The whole number typed in, or 0 (and a shake) when there is none.
     */
    private int number(EditText editText) {
        try {
            // A number past int range also fails to parse, so it returns 0 with a shake.
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            AccountAnimUtils.playShake(editText);
            return 0;
        }
    }
}
