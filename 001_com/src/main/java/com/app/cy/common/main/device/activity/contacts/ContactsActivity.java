/*
 * Queries the phone-number rows of the contacts provider and lists each one as its name followed
 * by its number.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.app.cy.common.main.TextListActivity;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts (name and number), by name.
 */
public class ContactsActivity extends TextListActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_contacts);
        List<String> rows = new ArrayList<>();
        // Columns come back in projection order, so index 0 is the name and 1 the number; a
        // contact with several numbers gives several rows. try-with-resources closes the cursor,
        // and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "    " + cursor.getString(1));
            }
        }
        showList(rows);
    }
}
