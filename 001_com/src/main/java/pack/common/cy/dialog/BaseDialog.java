/*
 * Dialog base class that applies one shared theme and sizes its window, centered, to a fraction of
 * the shorter screen side.
 */
package pack.common.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.app.cy.mtkwatch.R;
import com.xuexiang.xui.utils.DensityUtils;

import sdk.cy.part_extra.log.CYLog;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Uses 80% as the default width fraction.
     */
    public void reSize() {
        reSize(0.8f);
    }

    public void reSize(float sizeScale) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics screenMetrics = DensityUtils.getScreenMetrics(true);
        int screenWidth = screenMetrics.widthPixels;
        int screenHeight = screenMetrics.heightPixels;
        // Uses the shorter screen side, so a 2340x1080 landscape screen still gives 1080 * 0.8 =
        // 864 px wide. Height wraps content.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
        }
        // Logs the shorter side before the scale is applied.
        CYLog.logAndSave("screenWidth = " + screenWidth);
        // The int cast drops the fraction, so a 1081 px side at 0.8 gives 864.8, stored as 864.
        window.setLayout((int) (screenWidth * sizeScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
