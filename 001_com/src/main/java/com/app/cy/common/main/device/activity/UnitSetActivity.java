/*
 * Lets the user choose time format, distance unit and temperature unit, showing the current
 * choices and pushing each change to the watch. initView loads the stored TimeUnitUserBean and
 * WeatherSwitcnBean, creating defaults when none are saved, and sets the three labels. Each row
 * opens the one shared SinglePickerDialog with a fresh callback. A selection updates the label and
 * the bean, sends the mapped bean through WristbandCommandManager and saves it. Time format and
 * distance share TimeUnitUserBean, so both go through setUnitTime, while temperature uses setTemp.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceTempSwitch;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;

import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class UnitSetActivity extends TitleSubActivity {


    @BindView(R.id.tv_unit_time)
    TextView tv_unit_time;
    @BindView(R.id.tv_unit_temp)
    TextView tv_unit_temp;
    @BindView(R.id.tv_unit_distance)
    TextView tv_unit_distance;


    private TimeUnitUserBean timeUnitUserBean;
    private WeatherSwitcnBean weatherSwitcnBean;

    private SinglePickerDialog singlePickerDialog = null;

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.unit_setting);
        sv_sub_state.setVisibility(View.INVISIBLE);

        timeUnitUserBean = SharedPrefereceUnitUser.read();
        // With nothing stored, the time format defaults to the phone's setting from
        // TimeUtils.isTime24().
        if (timeUnitUserBean == null) {
            timeUnitUserBean = new TimeUnitUserBean();
            timeUnitUserBean.setTime24(TimeUtils.isTime24());
        }

        weatherSwitcnBean = SharedPrefereceTempSwitch.read();
        if (weatherSwitcnBean == null) {
            weatherSwitcnBean = new WeatherSwitcnBean();
        }


        // The labels show the stored choices; for example, isTime24 true shows time_24 and
        // isUnitCN false shows unit_en.
        tv_unit_time.setText(timeUnitUserBean.isTime24() ? pack.common.cy.R.string.time_24 : pack.common.cy.R.string.time_12);
        tv_unit_distance.setText(timeUnitUserBean.isUnitCN() ? pack.common.cy.R.string.unit_cn : pack.common.cy.R.string.unit_en);
        tv_unit_temp.setText(weatherSwitcnBean.isUnitC() ? pack.common.cy.R.string.temp_c : pack.common.cy.R.string.temp_f);
    }

    @OnClick({R.id.item_unit_distance, R.id.item_unit_temp, R.id.item_unit_time})
    void click(View view) {
        switch (view.getId()) {
            case R.id.item_unit_time:
                pickerUnitTime();
                break;
            case R.id.item_unit_distance:
                pickerUnitDistance();
                break;
            case R.id.item_unit_temp:
                pickerUnitTemp();
                break;
        }
    }

    /*单位：时间*/
    private void pickerUnitTime() {
        String[] unitTimes = PickerBuilderUtils.getUnitTime();
        // Created lazily and reused by all three pickers. Each call replaces the callback before
        // showing, so a selection only reaches the picker opened last.
        if (singlePickerDialog == null)
            singlePickerDialog = new SinglePickerDialog(this);
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String s) {
                tv_unit_time.setText(s);
                // Position 1 means 24-hour, and the initial selection below uses the same mapping,
                // so 24-hour preselects 1.
                timeUnitUserBean.setTime24(position == 1);
                setUnitTime();
            }
        });
        singlePickerDialog
                .title(pack.common.cy.R.string.unit_time)
                .select(unitTimes, timeUnitUserBean.isTime24() ? 1 : 0);
    }

    /*单位：温度*/
    private void pickerUnitTemp() {

        if (singlePickerDialog == null)
            singlePickerDialog = new SinglePickerDialog(this);
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String s) {
                tv_unit_temp.setText(s);
                // Position 0 means Celsius, matching the preselected index of 0 when isUnitC is
                // true.
                weatherSwitcnBean.setUnitC(position == 0);
                setTemp();
            }
        });
        singlePickerDialog
                .title(pack.common.cy.R.string.unit_temp)
                .select(PickerBuilderUtils.getUnitTemp(), weatherSwitcnBean.isUnitC() ? 0 : 1);

    }

    /*单位：距离*/
    private void pickerUnitDistance() {

        if (singlePickerDialog == null)
            singlePickerDialog = new SinglePickerDialog(this);
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String s) {
                tv_unit_distance.setText(s);
                // Position 0 sets unitCN. That flag is stored in the time bean, so setUnitTime
                // sends and saves it, and REFRESH_UNIT tells observers the distance unit changed.
                timeUnitUserBean.setUnitCN(position == 0);
                setUnitTime();
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_UNIT);
            }
        });
        singlePickerDialog
                .title(pack.common.cy.R.string.unit_distance)
                .select(PickerBuilderUtils.getUnitDistance(), timeUnitUserBean.isUnitCN() ? 0 : 1);
    }

    private void setUnitTime() {
        // Sends the mapped bean to the watch first, then stores the same bean so the next visit
        // starts from it.
        WristbandCommandManager.setTimeUnitUser(TimeUnitUserBean.mapping(timeUnitUserBean));
        SharedPrefereceUnitUser.save(timeUnitUserBean);
    }

    private void setTemp() {
        WristbandCommandManager.setWeatherSwitch(WeatherSwitcnBean.mapping(weatherSwitcnBean));
        SharedPrefereceTempSwitch.save(weatherSwitcnBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (singlePickerDialog != null) {
            // Cancels the shared picker on destroy so it does not outlive the activity.
            singlePickerDialog.cancel();
            singlePickerDialog = null;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_unit_set;
    }
}
