/*
 * Ties MineFragment's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each required view in the source view and stores it in the fragment field.
 * For the nine clickable rows it also keeps its own reference and installs a listener that
 * forwards to MineFragment.click. unbind reverses this by nulling the fragment's fields, detaching
 * every listener and dropping its references, and it may run only once per binding.
 */
package com.app.cy.common.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

import me.panpf.sketch.SketchImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Kept apart from the fragment's fields because seven of the nine clickable rows have no field
   * there, and unbind needs every one of them to remove its listener.
   */
  private View rlMineTargetView;
  private View btnLogOutView;
  private View rlMineInfoView;
  private View rlMinePrivacySetView;
  private View rlMineGoogleFitView;
  private View rlMineFeedbackView;
  private View rlMineAboutView;
  private View rlMineAndroidRunView;
  private View rlMineHelpCenterView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has the
    // wrong type, so layout mismatches show up at bind time.
    target.tv_mine_target = Utils.findRequiredViewAsType(source, R.id.tv_mine_target, "field 'tv_mine_target'", TextView.class);
    target.tv_mine_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tv_mine_nickname'", TextView.class);
    target.sivHeader = Utils.findRequiredViewAsType(source, R.id.sivHeader, "field 'sivHeader'", SketchImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_target, "field 'rl_mine_target' and method 'click'");
    target.rl_mine_target = view;
    rlMineTargetView = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread re-enables
    // them after the current one, so a double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.sportInfoLL = Utils.findRequiredView(source, R.id.sportInfoLL, "field 'sportInfoLL'");
    view = Utils.findRequiredView(source, R.id.btnLogOut, "field 'btnLogOut' and method 'click'");
    target.btnLogOut = view;
    btnLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'click'");
    rlMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_privacy_set, "method 'click'");
    rlMinePrivacySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_google_fit, "method 'click'");
    rlMineGoogleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_feedback, "method 'click'");
    rlMineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_about, "method 'click'");
    rlMineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_android_run, "method 'click'");
    rlMineAndroidRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_help_center, "method 'click'");
    rlMineHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Every lookup is required, so none of the three is null and the array keeps the order
    // tv_step_value_1, _2, _3 that updateCount indexes.
    target.tv_step_value = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_1, "field 'tv_step_value'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_2, "field 'tv_step_value'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_3, "field 'tv_step_value'", TextView.class));
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what MineFragment's null checks on tv_mine_target, tv_mine_nickname
    // and btnLogOut rely on once the views are gone.
    target.tv_mine_target = null;
    target.tv_mine_nickname = null;
    target.sivHeader = null;
    target.rl_mine_target = null;
    target.sportInfoLL = null;
    target.btnLogOut = null;
    target.tv_step_value = null;

    // Removing the listeners stops the views from holding the fragment through the forwarding
    // closures.
    rlMineTargetView.setOnClickListener(null);
    rlMineTargetView = null;
    btnLogOutView.setOnClickListener(null);
    btnLogOutView = null;
    rlMineInfoView.setOnClickListener(null);
    rlMineInfoView = null;
    rlMinePrivacySetView.setOnClickListener(null);
    rlMinePrivacySetView = null;
    rlMineGoogleFitView.setOnClickListener(null);
    rlMineGoogleFitView = null;
    rlMineFeedbackView.setOnClickListener(null);
    rlMineFeedbackView = null;
    rlMineAboutView.setOnClickListener(null);
    rlMineAboutView = null;
    rlMineAndroidRunView.setOnClickListener(null);
    rlMineAndroidRunView = null;
    rlMineHelpCenterView.setOnClickListener(null);
    rlMineHelpCenterView = null;
  }
}
