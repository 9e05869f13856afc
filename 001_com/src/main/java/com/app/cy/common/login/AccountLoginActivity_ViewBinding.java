/*
 * Connects an AccountLoginActivity to its inflated layout. The constructor looks up each required
 * view by id, stores the typed ones in the activity's fields, and sends clicks on seven views to
 * the activity's click(View) method through debouncing listeners. The views that get listeners are
 * also kept in this binding's own fields, so that unbind() can detach those listeners later.
 * Binding must happen after the layout is set, because every lookup throws if its id is missing.
 * unbind() may be called once; a second call throws because target has already been cleared.
 */
package com.app.cy.common.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.views.NpAccountBox;
import com.app.cy.common.views.NpCodeBox;
import com.app.cy.common.views.NpPasswordBox;
import com.app.cy.common.views.pie.NpPrivacyBox;
import com.app.cy.mtkwatch.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null also serves
   * as the already-unbound flag.
   */
  private AccountLoginActivity target;

  /**
   * Views that carry click listeners, kept only so unbind() can remove them. Two of them,
   * tvCodeType and ivTypeOnekey, are also stored on the activity.
   */
  private View tvCodeTypeClick;

  private View ivTypeOnekeyClick;

  private View tvForgetClick;

  private View tvRegisterClick;

  private View ivTypeWechatClick;

  private View ivTypeGoogleClick;

  private View btnLoginClick;

  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field from the quoted description, if the id is
    // absent or the view has a different type.
    target.easy_indicator = Utils.findRequiredViewAsType(source, R.id.easy_indicator, "field 'easy_indicator'", EasyIndicator.class);
    target.npAccountBox = Utils.findRequiredViewAsType(source, R.id.npAccountBox, "field 'npAccountBox'", NpAccountBox.class);
    target.npCodeBox = Utils.findRequiredViewAsType(source, R.id.npCodeBox, "field 'npCodeBox'", NpCodeBox.class);
    target.npPasswordBox = Utils.findRequiredViewAsType(source, R.id.npPasswordBox, "field 'npPasswordBox'", NpPasswordBox.class);
    target.ivTypePwd = Utils.findRequiredViewAsType(source, R.id.ivTypePwd, "field 'ivTypePwd'", ImageView.class);
    target.npPrivacyBox = Utils.findRequiredViewAsType(source, R.id.npPrivacyBox, "field 'npPrivacyBox'", NpPrivacyBox.class);
    // tvCodeType is both a field and a click source, so the view is fetched once, cast for the
    // field, then given a listener.
    view = Utils.findRequiredView(source, R.id.tvCodeType, "field 'tvCodeType' and method 'click'");
    target.tvCodeType = Utils.castView(view, R.id.tvCodeType, "field 'tvCodeType'", TextView.class);
    tvCodeTypeClick = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread has processed the current one, so a quick double tap leads to a single click(View)
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTypeOnekey, "field 'ivTypeOnekey' and method 'click'");
    target.ivTypeOnekey = Utils.castView(view, R.id.ivTypeOnekey, "field 'ivTypeOnekey'", ImageView.class);
    ivTypeOnekeyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These five views only carry listeners and have no field on the activity. click(View)
    // receives the tapped view, so it can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'click'");
    tvForgetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'click'");
    tvRegisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTypeWechat, "method 'click'");
    ivTypeWechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTypeGoogle, "method 'click'");
    ivTypeGoogleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'click'");
    btnLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginActivity target = this.target;
    // A second unbind() call finds target already null and throws before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the views of this layout.
    target.easy_indicator = null;
    target.npAccountBox = null;
    target.npCodeBox = null;
    target.npPasswordBox = null;
    target.ivTypePwd = null;
    target.npPrivacyBox = null;
    target.tvCodeType = null;
    target.ivTypeOnekey = null;

    // Removing each listener also drops the anonymous listener's reference to target, which would
    // otherwise keep the activity reachable from its views.
    tvCodeTypeClick.setOnClickListener(null);
    tvCodeTypeClick = null;
    ivTypeOnekeyClick.setOnClickListener(null);
    ivTypeOnekeyClick = null;
    tvForgetClick.setOnClickListener(null);
    tvForgetClick = null;
    tvRegisterClick.setOnClickListener(null);
    tvRegisterClick = null;
    ivTypeWechatClick.setOnClickListener(null);
    ivTypeWechatClick = null;
    ivTypeGoogleClick.setOnClickListener(null);
    ivTypeGoogleClick = null;
    btnLoginClick.setOnClickListener(null);
    btnLoginClick = null;
  }
}
