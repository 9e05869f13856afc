// Launcher (stands in for the phone's contacts): the contacts provider the app and its listener query.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's contacts (name and number): a phone lookup answers the contacts of that number,
 * any other query all of them. Columns: display_name, number or data1; others null.
 */
public class PhoneContacts extends ContentProvider {

    private static final List<String[]> contacts = new ArrayList<>();

    public static void add(String name, String number) {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        contacts.add(new String[]{name, number});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean lookup = uri.getPathSegments().contains("phone_lookup");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] contact : contacts) {
            if (lookup && !contact[1].equals(uri.getLastPathSegment())) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals("display_name") ? contact[0]
                        : projection[i].equals("number") || projection[i].equals("data1") ? contact[1] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
