/*
 * Extends the title bindings with the sub-title text and switch of TitleSubActivity, and clears
 * them in the reverse order on unbind.
 */
package com.app.cy.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

public class TitleSubActivity_ViewBinding extends TitleActivity_ViewBinding {
    private TitleSubActivity target;

    @UiThread
    public TitleSubActivity_ViewBinding(TitleSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TitleSubActivity_ViewBinding(TitleSubActivity target, View source) {
        // The parent binds titleBar and titleLine first, from the same source view.
        super(target, source);
        this.target = target;
        target.subTitleBar = Utils.findRequiredViewAsType(source, R.id.subTitleBar, "field 'subTitleBar'", TextView.class);
        target.sv_sub_state = Utils.findRequiredViewAsType(source, R.id.sv_sub_state, "field 'sv_sub_state'", SwitchView.class);
    }

    @Override
    public void unbind() {
        TitleSubActivity target = this.target;
        // Each class keeps its own target, so this check and the parent's both guard against a
        // second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.subTitleBar = null;
        target.sv_sub_state = null;
        // The parent clears the title fields last, after this class's own fields.
        super.unbind();
    }
}
