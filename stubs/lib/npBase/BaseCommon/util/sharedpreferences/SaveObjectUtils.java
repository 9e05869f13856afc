// Stand-in for npBase's object store: objects kept as JSON in SharedPreferences.
package npBase.BaseCommon.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SaveObjectUtils {
    private static SharedPreferences sp;
    private static final Gson GSON = new Gson();

    /** Must run (from the Application) before the first setObject/getObject. */
    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("np_save_object", Context.MODE_PRIVATE);
    }

    /** Stores object under key; null removes it. */
    public static void setObject(String key, Object object) {
        if (object == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, GSON.toJson(object)).apply();
        }
    }

    /** The object stored under key, or null. */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = sp.getString(key, null);
        return json == null ? null : GSON.fromJson(json, cls);
    }
}
