/*
 * Binds AccountResetPwdActivity after TitleActivity_ViewBinding has bound its part. The three box
 * fields are filled, and btnReset clicks go to click(View) through a debouncing listener. unbind()
 * clears the fields and the listener and then calls super.unbind(); a second call throws before
 * reaching super.
 */
package com.app.cy.common.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.mtkwatch.R;

public class AccountResetPwdActivity_ViewBinding extends TitleActivity_ViewBinding {
  private AccountResetPwdActivity target;

  /**
   * Kept only so unbind() can remove its listener; the activity has no field for btnReset.
   */
  private View btnResetClick;

  public AccountResetPwdActivity_ViewBinding(AccountResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountResetPwdActivity_ViewBinding(final AccountResetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.npAccountBox = Utils.findRequiredViewAsType(source, R.id.npAccountBox, "field 'npAccountBox'", NpAccountBox.class);
    target.npCodeBox = Utils.findRequiredViewAsType(source, R.id.npCodeBox, "field 'npCodeBox'", NpCodeBox.class);
    target.npPwdBox = Utils.findRequiredViewAsType(source, R.id.npPwdBox, "field 'npPwdBox'", NpPasswordBox.class);
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'click'");
    btnResetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountResetPwdActivity target = this.target;
    // A repeated unbind() throws here, leaving the superclass bindings untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npAccountBox = null;
    target.npCodeBox = null;
    target.npPwdBox = null;

    btnResetClick.setOnClickListener(null);
    btnResetClick = null;

    // Superclass cleanup runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
