// Stand-in for XUI's tab indicator; the app only looks it up (AccountLoginActivity_ViewBinding).
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EasyIndicator extends LinearLayout {
    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
