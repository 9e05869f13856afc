/*
 * Builds one switch per stored drink reminder for numbers 0 to 7 and skips numbers with nothing
 * stored. Each row keeps its own WristbandDrinkWater object. A toggle sets its enable flag, sends
 * the whole reminder to the watch and saves it under the reminder's own number, so the time and
 * other fields go out unchanged.
 */
package com.app.cy.common.main.device.activity.drink;

import android.widget.LinearLayout;
import android.widget.Switch;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SharedPrefereceDrink;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.DrinkBean;

import java.util.Locale;

import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * The drink reminders the watch reported (numbers 0 to 7), each with its time and switch.
 */
public class DrinkActivity extends TitleActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_rows;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_drink);
        LinearLayout llRows = findViewById(R.id.llRows);
        for (int number = 0; number < 8; number++) {
            DrinkBean bean = SharedPrefereceDrink.read(number);
            if (bean == null) continue;
            // A new object for each number, captured only by this row's listener.
            WristbandDrinkWater drink = DrinkBean.mapping(bean);
            Switch row = (Switch) getLayoutInflater().inflate(R.layout.item_switch, llRows, false);
            // Locale.US keeps ASCII digits; hour 8 and minute 30 show as 08:30.
            row.setText(String.format(Locale.US, "%02d:%02d", drink.hour, drink.minute));
            row.setChecked(drink.enable);
            row.setOnCheckedChangeListener((v, checked) -> {
                drink.enable = checked;
                WristbandCommandManager.setDeviceDrinkWater(drink);
                SharedPrefereceDrink.save(drink.getNumber(), DrinkBean.mapping(drink));
            });
            llRows.addView(row);
        }
    }
}
