/*
 * Binds SmartNaviActivity's views. The constructor finds the etTarget field and the four buttons
 * under the given root view and routes each button's click, through a debouncing listener, to the
 * activity's click method. unbind undoes this once by clearing the field, the listeners and the
 * stored views, and a second call throws. The one-argument constructor uses the window's decor
 * view as the root, so it only finds the views once the content layout is in place.
 */
package com.app.cy.common.debug.navi;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class SmartNaviActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private SmartNaviActivity target;

  private View btnStartView;

  private View btnWalkView;

  private View btnBikeView;

  private View btnCarView;

  public SmartNaviActivity_ViewBinding(SmartNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartNaviActivity_ViewBinding(final SmartNaviActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or one of another type makes this throw, and the quoted description goes into
    // the error message.
    target.etTarget = Utils.findRequiredViewAsType(source, R.id.etTarget, "field 'etTarget'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'click'");
    btnStartView = view;
    // Each button gets the same debouncing wrapper, so rapid repeated taps may reach click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWalk, "method 'click'");
    btnWalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBike, "method 'click'");
    btnBikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCar, "method 'click'");
    btnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes and nulls the target before clearing anything, so a repeated unbind fails fast instead
    // of calling methods on views that are already null.
    SmartNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTarget = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnWalkView.setOnClickListener(null);
    btnWalkView = null;
    btnBikeView.setOnClickListener(null);
    btnBikeView = null;
    btnCarView.setOnClickListener(null);
    btnCarView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
