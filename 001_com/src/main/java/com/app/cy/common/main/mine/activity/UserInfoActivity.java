/*
 * Edits the profile fields stored in SpMap. initView fills the fields from SpMap, and save writes
 * back only the non-empty, positive values, then announces REFRESH_USER_INFO. Tapping the picture
 * opens a content picker; its result is stored as a uri string and shown at once.
 */
package com.app.cy.common.main.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

/**
 * The user's picture, nickname, gender, height, weight and year of birth. The next sync sends
 * them to the watch.
 */
public class UserInfoActivity extends TitleActivity {

    /**
     * The request code that ties the picker started here to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_HEADER = 1;

    private SketchImageView sivHeader;
    private EditText etNickname, etHeight, etWeight, etBirthYear;
    private RadioGroup rgGender;

    @Override
    protected int loadLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_user_info);
        titleBar.setRightText(R.string.finish);
        sivHeader = findViewById(R.id.sivHeader);
        etNickname = findViewById(R.id.etNickname);
        etHeight = findViewById(R.id.etHeight);
        etWeight = findViewById(R.id.etWeight);
        etBirthYear = findViewById(R.id.etBirthYear);
        rgGender = findViewById(R.id.gender_rp);
        sivHeader.getOptions().setProcessor(CircleImageProcessor.getInstance());
        showHeader();
        sivHeader.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_HEADER));
        etNickname.setText(SpMap.getUserNickName());
        // Only a stored 1 checks female; any other value shows male.
        rgGender.check(SpMap.getUserGender() == 1 ? R.id.gender_rb_woman : R.id.gender_rb_man);
        // Stored heights and weights are shown cast to whole numbers, and values of 0 or less
        // leave the field blank.
        if (SpMap.getUserHeight() > 0) etHeight.setText(String.valueOf((int) SpMap.getUserHeight()));
        if (SpMap.getUserWeight() > 0) etWeight.setText(String.valueOf((int) SpMap.getUserWeight()));
        if (SpMap.getUserBirthYear() > 0) etBirthYear.setText(String.valueOf(SpMap.getUserBirthYear()));
        titleBar.setRightViewOnClickListener(v -> save());
    }

    private void showHeader() {
        // With no stored picture, the default image is shown; otherwise the stored uri string is
        // loaded.
        if (TextUtils.isEmpty(SpMap.getUserHeader())) {
            sivHeader.displayResourceImage(R.mipmap.ico_default_header);
        } else {
            sivHeader.displayImage(SpMap.getUserHeader());
        }
    }

    /**
     * Keeps what was filled in; an empty or zero field leaves its stored value. Gender 0 is male,
     * 1 female.
     */
    private void save() {
        String nickname = etNickname.getText().toString().trim();
        if (!nickname.isEmpty()) SpMap.setUserNickName(nickname);
        // Gender is always written, unlike the other fields.
        SpMap.setUserGender(rgGender.getCheckedRadioButtonId() == R.id.gender_rb_woman ? 1 : 0);
        // Fields that are empty, hold text that is not a number or are 0 or less all parse to 0 or
        // less, so their stored values stay.
        if (number(etHeight) > 0) SpMap.setUserHeight(number(etHeight));
        if (number(etWeight) > 0) SpMap.setUserWeight(number(etWeight));
        if (number(etBirthYear) > 0) SpMap.setUserBirthYear(number(etBirthYear));
        // Observers are told even when nothing changed.
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_USER_INFO);
        finish();
    }

    private int number(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, leaves the picture unchanged.
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            SpMap.setUserHeader(data.getData().toString());
            showHeader();
            // The new picture is announced right away, without waiting for save.
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_USER_INFO);
        }
    }
}
