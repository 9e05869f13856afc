package com.app.cy.common.main;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

import java.util.List;

/**
 * A titled screen that lists lines of text; the "no data" text shows while the list is empty.
 */
public abstract class TextListActivity extends TitleActivity {

    protected ListView lvList;

    @Override
    protected int loadLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        lvList = findViewById(R.id.lvList);
        lvList.setEmptyView(findViewById(R.id.tvEmpty));
    }

    protected void showList(List<String> rows) {
        lvList.setAdapter(new ArrayAdapter<>(this, R.layout.item_text, rows));
    }
}
