/*
 * Handles the weather switch screen. A click stores the switch in SpMap, sends the updated
 * WristbandWeatherSwitch to the watch, saves it back through SharedPrefereceTempSwitch, and starts
 * a weather sync when the switch turns on.
 */
package com.app.cy.common.main.device.activity.weather;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.sp.SharedPrefereceTempSwitch;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The weather switch: tells the watch, keeps the choice, and sends the weather when turned on.
 */
public class WeatherSetActivity extends TitleSubActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_switch_set;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(R.string.label_weather);
        sv_sub_state.setOpened(SpMap.getWeatherSwitch());
        sv_sub_state.setOnClickListener(v -> {
            // The state is read as the view reports it at click time.
            boolean open = sv_sub_state.isOpened();
            SpMap.setWeatherSwitch(open);
            WeatherSwitcnBean bean = SharedPrefereceTempSwitch.read();
            // Starting from the stored settings, or defaults when none are stored, keeps every
            // field but enable as it was.
            WristbandWeatherSwitch weatherSwitch = WeatherSwitcnBean.mapping(bean == null ? new WeatherSwitcnBean() : bean);
            weatherSwitch.enable = open;
            WristbandCommandManager.setWeatherSwitch(weatherSwitch);
            // The sent object is stored back, so the next change starts from it.
            SharedPrefereceTempSwitch.save(WeatherSwitcnBean.mapping(weatherSwitch));
            if (open) {
                BleHelper.getInstance().startSyncWeather();
            }
        });
    }
}
