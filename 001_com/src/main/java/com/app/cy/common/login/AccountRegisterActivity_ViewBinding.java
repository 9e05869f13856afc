/*
 * Binds AccountRegisterActivity on top of TitleActivity_ViewBinding. The superclass constructor
 * runs first for whatever the base class binds, and then this level fills the activity's four box
 * fields and tvCodeType. Clicks on tvCodeType, tvGoLogin and btnReg are sent to click(View)
 * through debouncing listeners. unbind() clears this level's fields and listeners and then
 * delegates to super.unbind(), the reverse of construction order. Each lookup throws if its id is
 * missing, and a second unbind() throws.
 */
package com.app.cy.common.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;

public class AccountRegisterActivity_ViewBinding extends TitleActivity_ViewBinding {
  private AccountRegisterActivity target;

  /**
   * Listener-carrying views kept only so unbind() can detach them. tvGoLogin and btnReg have no
   * field on the activity.
   */
  private View tvCodeTypeClick;

  private View tvGoLoginClick;

  private View btnRegClick;

  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountRegisterActivity_ViewBinding(final AccountRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.npAccountBox = Utils.findRequiredViewAsType(source, R.id.npAccountBox, "field 'npAccountBox'", NpAccountBox.class);
    target.npCodeBox = Utils.findRequiredViewAsType(source, R.id.npCodeBox, "field 'npCodeBox'", NpCodeBox.class);
    target.npPasswordBox = Utils.findRequiredViewAsType(source, R.id.npPasswordBox, "field 'npPasswordBox'", NpPasswordBox.class);
    target.npPrivacyBox = Utils.findRequiredViewAsType(source, R.id.npPrivacyBox, "field 'npPrivacyBox'", NpPrivacyBox.class);
    // tvCodeType is fetched once, cast for the activity's field, and then given its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvCodeType, "field 'tvCodeType' and method 'click'");
    target.tvCodeType = Utils.castView(view, R.id.tvCodeType, "field 'tvCodeType'", TextView.class);
    tvCodeTypeClick = view;
    // Debouncing suppresses rapid repeat taps, so one quick double tap on btnReg leads to a single
    // registration attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoLogin, "method 'click'");
    tvGoLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReg, "method 'click'");
    btnRegClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountRegisterActivity target = this.target;
    // A second call throws here, before super.unbind() is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npAccountBox = null;
    target.npCodeBox = null;
    target.npPasswordBox = null;
    target.npPrivacyBox = null;
    target.tvCodeType = null;

    // Detaching listeners releases the anonymous listeners' references to the activity.
    tvCodeTypeClick.setOnClickListener(null);
    tvCodeTypeClick = null;
    tvGoLoginClick.setOnClickListener(null);
    tvGoLoginClick = null;
    btnRegClick.setOnClickListener(null);
    btnRegClick = null;

    // Superclass cleanup runs last, mirroring the constructor, which bound the superclass first.
    super.unbind();
  }
}
