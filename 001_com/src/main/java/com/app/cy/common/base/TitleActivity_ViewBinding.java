/*
 * Fills TitleActivity's titleBar and titleLine from a view tree, by default the window's decor
 * view, and nulls them again on unbind.
 */
package com.app.cy.common.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import npBase.BaseCommon.widget.TitleBar;

public class TitleActivity_ViewBinding implements Unbinder {
    private TitleActivity target;

    @UiThread
    public TitleActivity_ViewBinding(TitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TitleActivity_ViewBinding(TitleActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the layout lacks the id, naming the field in the message, so
        // a layout without the title bar fails when bound.
        target.titleBar = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.titleLine = Utils.findRequiredView(source, pack.common.cy.R.id.titleLine, "field 'titleLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleActivity target = this.target;
        // target is cleared on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.titleLine = null;
    }
}
