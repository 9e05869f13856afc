package sdk.cy.part_extra.fix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission checks the link needs before it connects on its own.
 */
public class PermissionFix {

    public static class FixBluetooth {
        /**
         * Android 12 and later need BLUETOOTH_CONNECT and BLUETOOTH_SCAN granted at run time; before
         * that the Bluetooth permissions are granted at install.
         */
        public static boolean isPermission(Context context) {
            if (context == null) return false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
            return context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
