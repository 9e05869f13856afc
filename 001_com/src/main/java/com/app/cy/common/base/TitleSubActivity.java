package com.app.cy.common.base;

import android.widget.TextView;

import com.github.iielse.switchbutton.SwitchView;

/**
 * A title screen with a sub title row and its switch (include_title_sub).
 */
public abstract class TitleSubActivity extends TitleActivity {

    protected TextView subTitleBar;

    protected SwitchView sv_sub_state;
}
