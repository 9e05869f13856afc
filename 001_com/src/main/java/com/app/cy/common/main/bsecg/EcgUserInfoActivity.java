/*
 * Runs a five-step questionnaire on one screen, showing one of five included panels at a time
 * under a progress bar and a title bar. initView reads the starting step and a measurement flag
 * from the intent, wires the title bar buttons, and then the loadInfo methods fill every panel
 * from stored values and attach listeners that keep the answer fields current. The right button
 * calls checkNext, which validates the visible step and, only when its answers are complete,
 * writes them to SpMap, EcgMap or SharedPrefereceUnitUser before advancing. Every answer field
 * uses -1 to mean unanswered, and leaving the last step finishes the activity.
 */
package com.app.cy.common.main.bsecg;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.login.AccountAnimUtils;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.RuleView;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

import java.util.Date;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_data.enums.wristband.WristbandSex;

/**
 * Extends InfoCommonActivity, which supplies titleBar, npRectProgressView and the layout hook used
 * here. Answers live in fields between screen events and are saved only inside the check methods.
 */
public class EcgUserInfoActivity extends InfoCommonActivity {
    /**
     * 1-based number of the visible step. It stays from 1 to total while the screen is in use, and
     * reaches 0 or total + 1 only just before the activity finishes.
     */
    private int index = 1;
    /**
     * Number of steps; it must match the five views bound into includeViews and the five cases in
     * checkNext.
     */
    private int total = 5;
    /**
     * When true, completing the last step also starts EcgMeasureActivity.
     */
    private boolean needMeasure=false;

    @Override
    protected void initView() {
        super.initView();
        // Both extras fall back to the field defaults, so with no extras the flow starts at step 1
        // and no measurement screen follows.
        needMeasure=getIntent().getBooleanExtra("needMeasure",needMeasure);
        index = getIntent().getIntExtra("index", index);
        titleBar.setTitle(pack.common.cy.R.string.info_inputedit);
        TextView rightText = titleBar.findViewById(R.id.rightText);
        rightText.setTextColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates and saves the visible step, and only on success moves forward. From
                // step 5, index becomes 6, which exceeds total, so the activity finishes instead
                // of redrawing.
                if (checkNext()) {
                    index++;
                    if (index>total){
                        if (needMeasure){
                            startActivity(EcgMeasureActivity.class);
                        }
                        finish();
                    }else {
                        updateStep();
                    }

                }

            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back needs no validation and keeps whatever was already saved. From step
                // 1, index becomes 0; updateStep ignores that value and the activity then
                // finishes.
                index--;
                updateStep();
                if (index < 1) {
                    finish();
                }
            }
        });

        // Shows the starting step first; loadSetData then fills all five panels at once, hidden or
        // not.
        updateStep();
        loadSetData();
    }


    /**
     * Redraws the right button label, the progress bar and the visible panel for the current
     * index.
     */
    private void updateStep() {
        // Each call is logged and saved through NpLog with the current index, including
        // out-of-range values.
        NpLog.logAndSave("index = " + index);
        // Out-of-range values occur only on the way out of the flow; returning here keeps
        // includeViews[index - 1] within the array, since index 0 would read position -1.
        if (index == 0 || index > total || index < 0) {
            return;
        }
        // The last step labels the right button as finish instead of next step.
        if (index == total) {
            titleBar.setRightText(pack.common.cy.R.string.finish);
        } else {
            titleBar.setRightText(pack.common.cy.R.string.next_step);
        }
        // Fraction of steps reached, for example step 3 of 5 gives 3 / 5.0 = 0.6 and the last step
        // gives 1.0.
        npRectProgressView.setProgress(index / (total * 1f));
        for (View includeView : includeViews) {
            includeView.setVisibility(View.GONE);
        }
        // index is 1-based while the array is 0-based, so step 1 shows iclde_1.
        includeViews[index - 1].setVisibility(View.VISIBLE);
    }


    /**
     * Panels for steps 1 to 5 in order; updateStep selects them by position.
     */
    @BindViews({R.id.iclde_1, R.id.iclde_2, R.id.iclde_3, R.id.iclde_4, R.id.iclde_5})
    View[] includeViews;

    /**
     * Every panel is loaded up front, so moving back and forth keeps earlier selections on screen.
     */
    void loadSetData() {
        loadInfo1();
        loadInfo2();
        loadInfo3();
        loadInfo4();
        loadInfo5();
    }


    /* 个人信息*/
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.ruler_year)
    RuleView ruler_year;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.gender_rp)
    RadioGroup gender_rp;

    private String nickName;
    /**
     * Step 1 answers: -1 in birthYear or gender means no answer yet, and gender is 0 for the man
     * button and 1 for the woman button.
     */
    int birthYear;
    int gender;

    /**
     * Stored values are shown before the listeners are attached, so restoring them does not fire
     * the listeners and the fields already hold what was stored.
     */
    private void loadInfo1() {
        nickName = SpMap.getUserNickName();
        if (!TextUtils.isEmpty(nickName)) {
            et_nickname.setText(nickName);
        }
        // Date.getYear counts years from 1900, so adding 1900 gives the calendar year.
        int currentYear = new Date().getYear() + 1900;
        birthYear = SpMap.getUserBirthYear();
        // With no stored year, birthYear stays -1 until the ruler moves, so check1 holds the user
        // on step 1 until the ruler is scrolled.
        if (birthYear != -1) {
            tvYear.setText("" + birthYear);
        }
        // The ruler spans the current year minus 130 up to the current year minus 18, starting at
        // the stored year, or at the current year minus 20 when none is stored.
        ruler_year.setValue(currentYear - 130,
                currentYear- 18,
                birthYear==-1?(currentYear-20):birthYear,
                1f, 5);
        ruler_year.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(final float year) {
                // The ruler's float is truncated to a whole year.
                birthYear = (int) year;

                // The label update goes through runOnUiThread, so it runs on the UI thread
                // whichever thread calls the listener.
                runOnUiThread(() -> tvYear.setText(String.format(Locale.US, "%d",birthYear)));
            }
        });
        gender = SpMap.getUserGender();
        if (gender != -1) {
            // A stored 0 selects the man button; any other stored value selects the woman button.
            gender_rp.check(
                    gender == 0 ? R.id.gender_rb_man : R.id.gender_rb_woman);
        }
        gender_rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // IDs other than the two buttons leave gender unchanged.
                switch (checkedId) {
                    case R.id.gender_rb_man:
                        gender = 0;
                        break;
                    case R.id.gender_rb_woman:
                        gender = 1;
                        break;
                }
            }
        });
    }

    /**
     * When InfoCommonActivity calls this hook, it opens Info2Activity.
     */
    @Override
    protected void next() {
        startActivity(Info2Activity.class);
    }

    /**
     * Dispatches to the validator of the visible step; an index outside 1 to 5 passes without any
     * check.
     */
    private boolean checkNext() {

        switch (index) {
            case 1:
                return check1();
            case 2:
                return check2();
            case 3:
                return check3();
            case 4:
                return check4();
            case 5:
                return check5();
        }
        return true;
    }

    /**
     * Checks the three answers in screen order, shakes the first missing control and returns
     * false; only when all three exist are they saved.
     */
    private boolean check1() {
        // The name is trimmed first, so a name made only of spaces counts as empty.
        nickName = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            AccountAnimUtils.playShake(et_nickname);
            return false;
        }
        if (birthYear == -1) {
            AccountAnimUtils.playShake(ruler_year);
            return false;
        }
        if (gender == -1) {
            AccountAnimUtils.playShake(gender_rp);
            return false;
        }
        SpMap.setUserNickName(nickName);
        SpMap.setUserBirthYear(birthYear);
        SpMap.setUserGender(gender);

        // Also updates the time, unit and user record. When none is saved yet, a new record takes
        // the value of TimeUtils.isTime24() and setUnitCN(true) before sex and age are set.
        TimeUnitUserBean timeUnitUserBean=SharedPrefereceUnitUser.read();
        if (timeUnitUserBean==null){
            timeUnitUserBean=new TimeUnitUserBean();
            timeUnitUserBean.setTime24(TimeUtils.isTime24());
            timeUnitUserBean.setUnitCN(true);
        }
        // gender can only be 0 or 1 here because of the earlier check; 0 maps to MAN and 1 to
        // WOMAN.
        timeUnitUserBean.setSex(gender==0? WristbandSex.MAN:WristbandSex.WOMAN);
        // Age is a difference of calendar years only: a birth year 30 years before the current one
        // gives 30 whatever the month.
        timeUnitUserBean.setAge((new Date().getYear()+1900)-birthYear);

        SharedPrefereceUnitUser.save(timeUnitUserBean);

        return true;
    }


    @BindView(R.id.ruler_height)
    RuleView ruler_height;
    @BindView(R.id.ruler_weight)
    RuleView ruler_weight;
    @BindView(R.id.ruler_waist)
    RuleView ruler_waist;

    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvWaist)
    TextView tvWaist;

    /**
     * Step 2 answers as floats; -1 means unanswered, and each ruler listener overwrites its field
     * with the ruler value.
     */
    float height;
    float weight;
    float waist;

    /**
     * The three rulers follow one pattern: show the stored value as a whole number, raise it to
     * the ruler minimum, start the ruler there or at a default, and mirror each change into the
     * field and its label.
     */
    private void loadInfo2() {
        /* 身高*/
        height = SpMap.getUserHeight();
        if (height != -1) {
            // The label shows the stored value before clamping, so a stored 120 shows 120 while
            // the ruler starts at 140.
            tvHeight.setText("" + (int) height);
        }
        // Stored values below the ruler minimum are raised to 140 before the ruler is set. The
        // -1 "not set" marker is kept, so the ruler starts at 170 and check2 asks for a value.
        if (height != -1 && height < 140) {
            height = 140;
        }
        ruler_height.setValue(140, 240, height == -1 ? 170 : height, 1f, 5);
        ruler_height.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(final float height1) {
                height = height1;
                runOnUiThread(() -> tvHeight.setText(String.format(Locale.US, "%d", (int) height1)));
            }
        });
        /* 体重*/
        weight = SpMap.getUserWeight();
        if (weight != -1) {
            tvWeight.setText("" + (int) weight);
        }
        // Same clamping as height. A stored value below 35 becomes 35; -1 stays "not set".
        if (weight != -1 && weight < 35) {
            weight = 35;
        }
        ruler_weight.setValue(35, 255, weight == -1 ? 60 : weight, 1f, 5);
        ruler_weight.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(final float weight1) {
                weight = weight1;
                runOnUiThread(() -> tvWeight.setText(String.format(Locale.US, "%d", (int) weight1)));
            }
        });
      /*腰围*/
        waist = EcgMap.getWaist();
        // Waist comes from EcgMap while height and weight come from SpMap; check2 writes each back
        // to the store it came from.
        if (waist != -1) {
            tvWaist.setText("" + (int) waist);
        }
        // Same clamping. A stored value below 50 becomes 50; -1 stays "not set".
        if (waist != -1 && waist < 50) {
            waist = 50;
        }
        ruler_waist.setValue(50, 150, waist == -1 ? 80 : waist, 1f, 5);
        ruler_waist.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(final float waist1) {
                waist = waist1;
                runOnUiThread(() -> tvWaist.setText(String.format(Locale.US, "%d", (int) waist1)));
            }
        });


    }

    /**
     * Checks height, weight and then waist, shaking the first still at -1. A clamped stored value
     * passes and is saved as clamped, so a stored height of 120 is written back as 140.
     */
    private boolean check2() {
        if (height == -1) {
            AccountAnimUtils.playShake(ruler_height);
            return false;
        }
        if (weight == -1) {
            AccountAnimUtils.playShake(ruler_weight);
            return false;
        }
        if (waist == -1) {
            AccountAnimUtils.playShake(ruler_waist);
            return false;
        }
        SpMap.setUserHeight(height);
        SpMap.setUserWeight(weight);
        EcgMap.setWaist(waist);

        return true;
    }


    @BindView(R.id.rgQ1)
    RadioGroup rgQ1;
    @BindView(R.id.rgDrink)
    RadioGroup rgDrink;
    @BindView(R.id.rgQ2)
    RadioGroup rgQ2;
    @BindView(R.id.rgQ3)
    RadioGroup rgQ3;
    @BindView(R.id.llHasQ3)
    View llHasQ3;
    @BindView(R.id.rgQ3SBP)
    RadioGroup rgQ3SBP;
    @BindView(R.id.rgQ3DBP)
    RadioGroup rgQ3DBP;
   /**
    * Step 3 answers, each -1 until answered: Q1 uses 0 and 4, drink and Q3 use 0 and 1, and Q2,
    * Q3SBP and Q3DBP use 0 to 2.
    */
   int Q1,drink,Q2,Q3,Q3SBP,Q3DBP;

    /**
     * Restores every step 3 selection from EcgMap before attaching its listener, so restoring does
     * not change the fields.
     */
    private void loadInfo3() {

        Q1 = EcgMap.getQ1();
        if (Q1 != -1) {
            // Only a stored 4 selects yes; any other stored value selects no, while Q1 keeps the
            // stored value.
            rgQ1.check(Q1 == 4 ? R.id.rbQ1_yes : R.id.rbQ1_no);
        }
        rgQ1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ1_no:
                        Q1 = 0;
                        break;
                    case R.id.rbQ1_yes:
                        Q1 = 4;
                        break;
                }
            }
        });
        drink = EcgMap.getDrink();
        if (drink != -1) {
            rgDrink.check(drink == 1 ? R.id.rbDrink_yes : R.id.rbDrink_no);
        }
        rgDrink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbDrink_no:
                        drink = 0;
                        break;
                    case R.id.rbDrink_yes:
                        drink = 1;
                        break;
                }
            }
        });
        Q2 = EcgMap.getQ2();
        if (Q2 != -1) {
            // A stored value other than 0, 1 or 2 leaves the group unselected while Q2 keeps that
            // value.
            switch (Q2){
                case 0:
                    rgQ2.check(R.id.rbQ2_no);
                    break;
                case 1:
                    rgQ2.check(R.id.rbQ2_yes);
                    break;
                case 2:
                    rgQ2.check(R.id.rbQ2_nocheck);
                    break;
            }
        }
        rgQ2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ2_no:
                        Q2 = 0;
                        break;
                    case R.id.rbQ2_yes:
                        Q2 = 1;
                        break;
                    case R.id.rbQ2_nocheck:
                        Q2 = 2;
                        break;
                }
            }
        });
        Q3 = EcgMap.getQ3();
        if (Q3 != -1) {
            rgQ3.check(Q3 == 1 ? R.id.rbQ3_yes : R.id.rbQ3_no);
            // The follow-up block is visible only when Q3 is 1, both on restore and on each
            // change, and it starts hidden when no answer is stored.
            llHasQ3.setVisibility(Q3==1?View.VISIBLE:View.GONE);
        }else {
            llHasQ3.setVisibility(View.GONE);
        }
        rgQ3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ3_no:
                        Q3 = 0;
                        llHasQ3.setVisibility(View.GONE);
                        break;
                    case R.id.rbQ3_yes:
                        Q3 = 1;
                        llHasQ3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Both follow-up answers are restored even when Q3 is not 1, so they are already filled if
        // the user switches Q3 to yes.
        Q3SBP = EcgMap.getQ3SBP();
        Q3DBP = EcgMap.getQ3DBP();
        if (Q3SBP != -1) {
            switch (Q3SBP){
                case 0:
                    rgQ3SBP.check(R.id.rbQ3SBP_0);
                    break;
                case 1:
                    rgQ3SBP.check(R.id.rbQ3SBP_1);
                    break;
                case 2:
                    rgQ3SBP.check(R.id.rbQ3SBP_2);
                    break;
            }
        }
        rgQ3SBP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ3SBP_0:
                        Q3SBP = 0;
                        break;
                    case R.id.rbQ3SBP_1:
                        Q3SBP = 1;
                        break;
                    case R.id.rbQ3SBP_2:
                        Q3SBP = 2;
                        break;
                }
            }
        });

        if (Q3DBP != -1) {
            switch (Q3DBP){
                case 0:
                    rgQ3DBP.check(R.id.rbQ3DBP_0);
                    break;
                case 1:
                    rgQ3DBP.check(R.id.rbQ3DBP_1);
                    break;
                case 2:
                    rgQ3DBP.check(R.id.rbQ3DBP_2);
                    break;
            }
        }
        rgQ3DBP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ3DBP_0:
                        Q3DBP = 0;
                        break;
                    case R.id.rbQ3DBP_1:
                        Q3DBP = 1;
                        break;
                    case R.id.rbQ3DBP_2:
                        Q3DBP = 2;
                        break;
                }
            }
        });



    }
    /**
     * Q3SBP and Q3DBP are required only when Q3 is 1. All six fields are saved either way, so with
     * Q3 at 0 the follow-ups are written as they stand, -1 or an earlier answer.
     */
    private boolean check3() {
        if (Q1==-1){
            AccountAnimUtils.playShake(rgQ1);
            return false;
        }
        if (drink==-1){
            AccountAnimUtils.playShake(rgDrink);
            return false;
        }
        if (Q2==-1){
            AccountAnimUtils.playShake(rgQ2);
            return false;
        }
        if (Q3==-1){
            AccountAnimUtils.playShake(rgQ3);
            return false;
        }else if (Q3==1){
            if (Q3SBP==-1){
                AccountAnimUtils.playShake(rgQ3SBP);
                return false;
            }
            if (Q3DBP==-1){
                AccountAnimUtils.playShake(rgQ3DBP);
                return false;
            }
        }
        EcgMap.setQ1(Q1);
        EcgMap.setDrink(drink);
        EcgMap.setQ2(Q2);
        EcgMap.setQ3(Q3);
        EcgMap.setQ3SBP(Q3SBP);
        EcgMap.setQ3DBP(Q3DBP);
        return true;
    }

    @BindView(R.id.rgQ4)
    RadioGroup rgQ4;
    @BindView(R.id.llQ4More)
    View llQ4More;
    @BindView(R.id.rgQ4Morning)
    RadioGroup rgQ4Morning;
    @BindView(R.id.rgQ4After)
    RadioGroup rgQ4After;
    @BindView(R.id.rgQ4Status)
    RadioGroup rgQ4Status;
    @BindView(R.id.rgQ4LowBs)
    RadioGroup rgQ4LowBs;
    /**
     * Step 4 answers, -1 until answered. Q4 uses 0 to 3, and the follow-ups use the codes their
     * buttons assign: Q4Morning 1, 2 or 5, Q4After 1 to 4, Q4Status 0, 3 or 4, and Q4LowBs 0 or 1.
     */
    int Q4,Q4Morning,Q4After,Q4Status,Q4LowBs;

    /**
     * llQ4More is hidden when Q4 is 0 or unanswered and shown for 1 to 3, both on restore and on
     * each change.
     */
    private void loadInfo4() {

        Q4 = EcgMap.getQ4();
        if (Q4 != -1) {
            llQ4More.setVisibility(Q4==0?View.GONE:View.VISIBLE);
            switch (Q4){
                case 0:
                    rgQ4.check(R.id.rbQ4_0);
                    break;
                case 1:
                    rgQ4.check(R.id.rbQ4_1);
                    break;
                case 2:
                    rgQ4.check(R.id.rbQ4_2);
                    break;
                case 3:
                    rgQ4.check(R.id.rbQ4_3);
                    break;
            }
        }else {
            llQ4More.setVisibility(View.GONE);
        }
        rgQ4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ4_0:
                        llQ4More.setVisibility(View.GONE);
                        Q4 = 0;

                        break;
                    case R.id.rbQ4_1:
                        llQ4More.setVisibility(View.VISIBLE);
                        Q4 = 1;
                        break;
                    case R.id.rbQ4_2:
                        llQ4More.setVisibility(View.VISIBLE);
                        Q4 = 2;
                        break;
                    case R.id.rbQ4_3:
                        llQ4More.setVisibility(View.VISIBLE);
                        Q4 = 3;
                        break;
                }
            }
        });
        Q4Morning = EcgMap.getQ4Morning();
        Q4After = EcgMap.getQ4After();
        Q4Status = EcgMap.getQ4Status();
        Q4LowBs = EcgMap.getQ4LowBs();
        // Restoring matches the exact codes the listeners assign; a stored value with no matching
        // button leaves the group empty.
        if (Q4Morning != -1) {
            switch (Q4Morning){
                case 1:
                    rgQ4Morning.check(R.id.rbQ4Morning_1);
                    break;
                case 2:
                    rgQ4Morning.check(R.id.rbQ4Morning_2);
                    break;
                case 5:
                    rgQ4Morning.check(R.id.rbQ4Morning_5);
                    break;
            }
        }
        rgQ4Morning.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ4Morning_1:
                        Q4Morning = 1;
                        break;
                    case R.id.rbQ4Morning_2:
                        Q4Morning = 2;
                        break;
                    case R.id.rbQ4Morning_5:
                        Q4Morning = 5;
                        break;
                }
            }
        });
        if (Q4After != -1) {
            switch (Q4After){
                case 1:
                    rgQ4After.check(R.id.rbQ4After_1);
                    break;
                case 2:
                    rgQ4After.check(R.id.rbQ4After_2);
                    break;
                case 3:
                    rgQ4After.check(R.id.rbQ4After_3);
                    break;
                case 4:
                    rgQ4After.check(R.id.rbQ4After_4);
                    break;
            }
        }
        rgQ4After.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ4After_1:
                        Q4After = 1;
                        break;
                    case R.id.rbQ4After_2:
                        Q4After = 2;
                        break;
                    case R.id.rbQ4After_3:
                        Q4After = 3;
                        break;
                    case R.id.rbQ4After_4:
                        Q4After = 4;
                        break;
                }
            }
        });

        if (Q4Status != -1) {
            switch (Q4Status){
                case 0:
                    rgQ4Status.check(R.id.rbQ4Status_0);
                    break;
                case 3:
                    rgQ4Status.check(R.id.rbQ4Status_3);
                    break;
                case 4:
                    rgQ4Status.check(R.id.rbQ4Status_4);
                    break;
            }
        }
        rgQ4Status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ4Status_0:
                        Q4Status = 0;
                        break;
                    case R.id.rbQ4Status_3:
                        Q4Status = 3;
                        break;
                    case R.id.rbQ4Status_4:
                        Q4Status = 4;
                        break;
                }
            }
        });

        if (Q4LowBs != -1) {
            switch (Q4LowBs){
                case 0:
                    rgQ4LowBs.check(R.id.rbQ4LowBs_0);
                    break;
                case 1:
                    rgQ4LowBs.check(R.id.rbQ4LowBs_1);
                    break;
            }
        }
        rgQ4LowBs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbQ4LowBs_0:
                        Q4LowBs = 0;
                        break;
                    case R.id.rbQ4LowBs_1:
                        Q4LowBs = 1;
                        break;
                }
            }
        });

    }
    /**
     * The four follow-ups are required only when Q4 is not 0 and are checked in screen order. All
     * five values are then saved, including follow-ups still at -1 when Q4 is 0.
     */
    private boolean check4() {
        if (Q4==-1){
            AccountAnimUtils.playShake(rgQ4);
            return false;
        }
        if (Q4!=0){
            if (Q4Morning==-1){
                AccountAnimUtils.playShake(rgQ4Morning);
                return false;
            }
            if (Q4After==-1){
                AccountAnimUtils.playShake(rgQ4After);
                return false;
            }
            if (Q4Status==-1){
                AccountAnimUtils.playShake(rgQ4Status);
                return false;
            }
            if (Q4LowBs==-1){
                AccountAnimUtils.playShake(rgQ4LowBs);
                return false;
            }
        }

        EcgMap.setQ4(Q4);
        EcgMap.setQ4Morning(Q4Morning);
        EcgMap.setQ4After(Q4After);
        EcgMap.setQ4Status(Q4Status);
        EcgMap.setQ4LowBs(Q4LowBs);
        return true;
    }

    /*基础信息*/
    @BindView(R.id.rgSport)
    RadioGroup rgSport;
    @BindView(R.id.rgSleep)
    RadioGroup rgSleep;
    @BindView(R.id.llFamilySick)
    View llFamilySick;
    @BindView(R.id.cb_1)
    CheckBox cb_1;
    @BindView(R.id.cb_2)
    CheckBox cb_2;
    @BindView(R.id.cb_3)
    CheckBox cb_3;
    @BindView(R.id.cb_4)
    CheckBox cb_4;
    @BindView(R.id.cb_no)
    CheckBox cb_no;
    /**
     * Step 5 answers: sport uses 0 or 1 and sleep 0 to 2, with -1 meaning unanswered.
     */
    int sport,sleep;
    /**
     * Family history as four 0 or 1 flags for cb_1 to cb_4 joined by '-', for example '1-0-1-0';
     * null or empty means unanswered.
     */
    String familySick;

    /**
     * Restores sport, sleep and family history from EcgMap and then attaches listeners that keep
     * the three fields current.
     */
    private void loadInfo5() {
        /*运动*/
        sport= EcgMap.getSport();
        if (sport!=-1){
            switch (sport){
                case 0:
                    rgSport.check(R.id.rbSport_0);
                    break;
                case 1:
                    rgSport.check(R.id.rbSport_1);
                    break;
            }
        }
        rgSport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbSport_0:
                        sport = 0;
                        break;
                    case R.id.rbSport_1:
                        sport = 1;
                        break;
                }
            }
        });
        /*睡眠*/
        sleep= EcgMap.getSleep();
        if (sleep!=-1){
            switch (sleep){
                case 0:
                    rgSleep.check(R.id.rbSleep_0);
                    break;
                case 1:
                    rgSleep.check(R.id.rbSleep_1);
                    break;
                case 2:
                    rgSleep.check(R.id.rbSleep_2);
                    break;
            }
        }
        rgSleep.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbSleep_0:
                        sleep = 0;
                        break;
                    case R.id.rbSleep_1:
                        sleep = 1;
                        break;
                    case R.id.rbSleep_2:
                        sleep = 2;
                        break;
                }
            }
        });
        /*家族史*/
        familySick= EcgMap.getFamilySick();
        if (!TextUtils.isEmpty(familySick)){
              // The stored text is split on '-' and its first four parts are read as flags, so
              // '0-1-0-0' ticks only cb_2. These calls run before any checkbox listener is
              // attached, so familySick keeps the stored text.
              String[] familySicks=familySick.split("-");
            cb_1.setChecked(Integer.valueOf(familySicks[0])==1);
            cb_2.setChecked(Integer.valueOf(familySicks[1])==1);
            cb_3.setChecked(Integer.valueOf(familySicks[2])==1);
            cb_4.setChecked(Integer.valueOf(familySicks[3])==1);
            // A stored '0-0-0-0' ticks cb_no, restoring an explicit answer of none.
            if (!(cb_1.isChecked()||cb_2.isChecked()||cb_3.isChecked()||cb_4.isChecked())){
                cb_no.setChecked(true);
            }
        }
        cb_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing a box that was ticked runs familySickListener. The explicit assignment
                // covers the case where no box was ticked, so the answer becomes '0-0-0-0' either
                // way; unticking cb_no changes nothing.
                if (isChecked){
                    cb_1.setChecked(false);
                    cb_2.setChecked(false);
                    cb_3.setChecked(false);
                    cb_4.setChecked(false);
                    familySick="0-0-0-0";
                }
            }
        });
        CompoundButton.OnCheckedChangeListener familySickListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking any condition box unticks cb_no, which fires the cb_no listener with
                // false, and that listener does nothing in that case.
                if (isChecked){
                    cb_no.setChecked(false);
                }
                // The string is rebuilt from all four boxes on every change, ticked or unticked;
                // ticking cb_1 and cb_3 gives '1-0-1-0'.
                familySick=((cb_1.isChecked()?1:0) + "-" +(cb_2.isChecked()?1:0) + "-" +(cb_3.isChecked()?1:0) + "-" +(cb_4.isChecked()?1:0));
            }
        };
        cb_1.setOnCheckedChangeListener(familySickListener);
        cb_2.setOnCheckedChangeListener(familySickListener);
        cb_3.setOnCheckedChangeListener(familySickListener);
        cb_4.setOnCheckedChangeListener(familySickListener);
    }
    /**
     * Checks sport, sleep and family history in screen order. familySick is only tested for
     * emptiness, so any encoded string passes, including '0-0-0-0' from cb_no.
     */
    private boolean check5() {
        if (sport==-1){
            AccountAnimUtils.playShake(rgSport);
            return false;
        }
        if (sleep==-1){
            AccountAnimUtils.playShake(rgSleep);
            return false;
        }
        if (TextUtils.isEmpty(familySick)){
            AccountAnimUtils.playShake(llFamilySick);
            return false;
        }
        EcgMap.setSport(sport);
        EcgMap.setSleep(sleep);
        EcgMap.setFamilySick(familySick);
        return true;
    }

    /**
     * Supplies the layout that holds the five step panels and every view bound in this class.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_bsecg_user_info;
    }


}
