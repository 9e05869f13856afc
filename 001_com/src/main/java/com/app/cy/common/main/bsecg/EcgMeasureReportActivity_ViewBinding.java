/*
 * Binds the ECG report screen's widgets and its one click handler onto the activity's fields, and
 * undoes that on unbind. The parent binding runs first, so its fields exist before these are set.
 * Each lookup uses ButterKnife's required-view helpers, which throw with the quoted field
 * description when an id is missing from the layout, so construction either binds every view or
 * fails. Groups of level views are collected into arrays in id order, and unbind clears every
 * field and the click listener before handing off to the parent.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.common.views.LevelView;
import com.app.cy.common.views.ScoreHalfView;
import com.app.cy.mtkwatch.R;

public class EcgMeasureReportActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity; unbind nulls it, and a null value marks the binding as
   * already cleared.
   */
  private EcgMeasureReportActivity target;

  /**
   * Kept only so unbind can detach the click listener from the llState view.
   */
  private View view7f090357;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity content;
   * the content view must already be set when this runs.
   */
  public EcgMeasureReportActivity_ViewBinding(EcgMeasureReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgMeasureReportActivity_ViewBinding(final EcgMeasureReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.stepHalfView = Utils.findRequiredViewAsType(source, R.id.stepHalfView, "field 'stepHalfView'", ScoreHalfView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvHealthInfo = Utils.findRequiredViewAsType(source, R.id.tvHealthInfo, "field 'tvHealthInfo'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.llHealthResult = Utils.findRequiredViewAsType(source, R.id.llHealthResult, "field 'llHealthResult'", LinearLayout.class);
    View view;
    // llState is looked up as a plain View because only its click is wired; the listener forwards
    // the clicked view to the activity's click method.
    view = Utils.findRequiredView(source, R.id.llState, "method 'click'");
    view7f090357 = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not run click
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // arrayFilteringNull drops null entries, but each required lookup either returns a view or
    // throws, so this array always holds four views at indexes 0 to 3, in levBs1 to levBs4 order;
    // the later groups hold three or five views in the same way.
    target.levelViewBs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levBs1, "field 'levelViewBs'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBs2, "field 'levelViewBs'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBs3, "field 'levelViewBs'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBs4, "field 'levelViewBs'", LevelView.class));
    target.levBpH = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levBpH1, "field 'levBpH'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBpH2, "field 'levBpH'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBpH3, "field 'levBpH'", LevelView.class));
    target.levBpL = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levBpL1, "field 'levBpL'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBpL2, "field 'levBpL'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levBpL3, "field 'levBpL'", LevelView.class));
    target.levHr = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levHr1, "field 'levHr'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levHr2, "field 'levHr'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levHr3, "field 'levHr'", LevelView.class));
    target.levHh = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levHh1, "field 'levHh'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levHh2, "field 'levHh'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levHh3, "field 'levHh'", LevelView.class));
    target.levCvi = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levCvi1, "field 'levCvi'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levCvi2, "field 'levCvi'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levCvi3, "field 'levCvi'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levCvi4, "field 'levCvi'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levCvi5, "field 'levCvi'", LevelView.class));
    target.levSn = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levSn1, "field 'levSn'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levSn2, "field 'levSn'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levSn3, "field 'levSn'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levSn4, "field 'levSn'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levSn5, "field 'levSn'", LevelView.class));
    // Despite the field name, this array holds the three views levPi1, levPi2 and levPi3, in that
    // order.
    target.levPi1 = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.levPi1, "field 'levPi1'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levPi2, "field 'levPi1'", LevelView.class), 
        Utils.findRequiredViewAsType(source, R.id.levPi3, "field 'levPi1'", LevelView.class));
  }

  @Override
  public void unbind() {
    EcgMeasureReportActivity target = this.target;
    // A second unbind fails here because the first one set target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepHalfView = null;
    target.tvScore = null;
    target.tvHealthInfo = null;
    target.tvState = null;
    target.ivState = null;
    target.llHealthResult = null;
    target.levelViewBs = null;
    target.levBpH = null;
    target.levBpL = null;
    target.levHr = null;
    target.levHh = null;
    target.levCvi = null;
    target.levSn = null;
    target.levPi1 = null;

    // Removing the listener stops the view from calling into the activity after unbinding.
    view7f090357.setOnClickListener(null);
    view7f090357 = null;

    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
