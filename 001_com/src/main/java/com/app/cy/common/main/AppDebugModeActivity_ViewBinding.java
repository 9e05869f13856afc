/*
 * Connects AppDebugModeActivity to its layout: it looks up the debug views and stores them in the
 * activity's fields, then attaches a debouncing click listener to each of the twelve buttons that
 * forwards to the activity's click method. The base class binds the TitleActivity views first.
 * unbind reverses all of this and may run only once per binding.
 */
package com.app.cy.common.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class AppDebugModeActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Activity being bound; it is set to null in unbind, which is how a second unbind is detected.
   */
  private AppDebugModeActivity target;

  /**
   * Each button view is kept so unbind can detach its listener; the activity itself holds no
   * reference to these buttons.
   */
  private View btnOTAView;

  private View btnLogBleView;

  private View btnLogNetView;

  private View btnLogNpView;

  private View btnChatgptView;

  private View btnChatBaiduView;

  private View btnSmartNaviView;

  private View btnWxLoginView;

  private View btnGoogleLoginView;

  private View btnGoogleLoginOutView;

  private View btnOnekeyLoginView;

  private View btnLogUutView;

  public AppDebugModeActivity_ViewBinding(AppDebugModeActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppDebugModeActivity_ViewBinding(final AppDebugModeActivity target, View source) {
    // The parent binding runs first, so the title bar fields are filled before this class's views
    // are looked up.
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is missing from the layout, so a layout without any of
    // these views fails at bind time rather than on first use.
    target.llDebugMore = Utils.findRequiredView(source, R.id.llDebugMore, "field 'llDebugMore'");
    target.rgServer = Utils.findRequiredViewAsType(source, R.id.rgServer, "field 'rgServer'", RadioGroup.class);
    target.rBServerRemote = Utils.findRequiredViewAsType(source, R.id.rBServerRemote, "field 'rBServerRemote'", RadioButton.class);
    target.rBServerLocal = Utils.findRequiredViewAsType(source, R.id.rBServerLocal, "field 'rBServerLocal'", RadioButton.class);
    target.tvDevInfo = Utils.findRequiredViewAsType(source, R.id.tvDevInfo, "field 'tvDevInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOTA, "method 'click'");
    btnOTAView = view;
    // Each listener hands the tapped view to click, which branches on its id. The debouncing base
    // class drops a second tap that arrives before the first has finished posting, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_ble, "method 'click'");
    btnLogBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_net, "method 'click'");
    btnLogNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_np, "method 'click'");
    btnLogNpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChatgpt, "method 'click'");
    btnChatgptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChatBaidu, "method 'click'");
    btnChatBaiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSmartNavi, "method 'click'");
    btnSmartNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWxLogin, "method 'click'");
    btnWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogleLogin, "method 'click'");
    btnGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogleLoginOut, "method 'click'");
    btnGoogleLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOnekeyLogin, "method 'click'");
    btnOnekeyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogUut, "method 'click'");
    btnLogUutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppDebugModeActivity target = this.target;
    // A second unbind on the same binding throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields stops later code from reaching views of a layout that is no
    // longer bound.
    target.llDebugMore = null;
    target.rgServer = null;
    target.rBServerRemote = null;
    target.rBServerLocal = null;
    target.tvDevInfo = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    btnOTAView.setOnClickListener(null);
    btnOTAView = null;
    btnLogBleView.setOnClickListener(null);
    btnLogBleView = null;
    btnLogNetView.setOnClickListener(null);
    btnLogNetView = null;
    btnLogNpView.setOnClickListener(null);
    btnLogNpView = null;
    btnChatgptView.setOnClickListener(null);
    btnChatgptView = null;
    btnChatBaiduView.setOnClickListener(null);
    btnChatBaiduView = null;
    btnSmartNaviView.setOnClickListener(null);
    btnSmartNaviView = null;
    btnWxLoginView.setOnClickListener(null);
    btnWxLoginView = null;
    btnGoogleLoginView.setOnClickListener(null);
    btnGoogleLoginView = null;
    btnGoogleLoginOutView.setOnClickListener(null);
    btnGoogleLoginOutView = null;
    btnOnekeyLoginView.setOnClickListener(null);
    btnOnekeyLoginView = null;
    btnLogUutView.setOnClickListener(null);
    btnLogUutView = null;

    // The parent unbinds last and clears the title bar bindings it created.
    super.unbind();
  }
}
