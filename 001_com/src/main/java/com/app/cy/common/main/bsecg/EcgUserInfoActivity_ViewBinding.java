/*
 * Binds the ECG user-profile form's widgets onto the activity's fields and clears them again on
 * unbind. The InfoCommonActivity binding runs first. Then every field here is resolved with
 * ButterKnife's required lookups, which throw with the quoted description if an id is missing, so
 * the activity gets either all of its views or none. The views are an EditText, RuleView and
 * TextView pairs, a set of RadioGroups, CheckBoxes and several container views. No listeners are
 * attached, so unbind only nulls fields before deferring to the parent.
 */
package com.app.cy.common.main.bsecg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.views.RuleView;
import com.app.cy.mtkwatch.R;

public class EcgUserInfoActivity_ViewBinding extends InfoCommonActivity_ViewBinding {
  /**
   * Cleared on unbind; a null value is what marks the binding as already released.
   */
  private EcgUserInfoActivity target;

  public EcgUserInfoActivity_ViewBinding(EcgUserInfoActivity target) {
    // Searches the whole activity content through the decor view, so the content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EcgUserInfoActivity_ViewBinding(EcgUserInfoActivity target, View source) {
    // The parent binding is built first, so its fields are in place before these are assigned.
    super(target, source);

    this.target = target;

    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.ruler_year = Utils.findRequiredViewAsType(source, R.id.ruler_year, "field 'ruler_year'", RuleView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.gender_rp = Utils.findRequiredViewAsType(source, R.id.gender_rp, "field 'gender_rp'", RadioGroup.class);
    target.ruler_height = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'ruler_height'", RuleView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.ruler_weight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'ruler_weight'", RuleView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.ruler_waist = Utils.findRequiredViewAsType(source, R.id.ruler_waist, "field 'ruler_waist'", RuleView.class);
    target.tvWaist = Utils.findRequiredViewAsType(source, R.id.tvWaist, "field 'tvWaist'", TextView.class);
    target.rgQ1 = Utils.findRequiredViewAsType(source, R.id.rgQ1, "field 'rgQ1'", RadioGroup.class);
    target.rgDrink = Utils.findRequiredViewAsType(source, R.id.rgDrink, "field 'rgDrink'", RadioGroup.class);
    target.rgQ2 = Utils.findRequiredViewAsType(source, R.id.rgQ2, "field 'rgQ2'", RadioGroup.class);
    target.rgQ3 = Utils.findRequiredViewAsType(source, R.id.rgQ3, "field 'rgQ3'", RadioGroup.class);
    // This field, llQ4More and llFamilySick are bound as plain Views with no type check, so any
    // view type under those ids is accepted.
    target.llHasQ3 = Utils.findRequiredView(source, R.id.llHasQ3, "field 'llHasQ3'");
    target.rgQ3SBP = Utils.findRequiredViewAsType(source, R.id.rgQ3SBP, "field 'rgQ3SBP'", RadioGroup.class);
    target.rgQ3DBP = Utils.findRequiredViewAsType(source, R.id.rgQ3DBP, "field 'rgQ3DBP'", RadioGroup.class);
    target.rgQ4 = Utils.findRequiredViewAsType(source, R.id.rgQ4, "field 'rgQ4'", RadioGroup.class);
    target.rgQ4Morning = Utils.findRequiredViewAsType(source, R.id.rgQ4Morning, "field 'rgQ4Morning'", RadioGroup.class);
    target.rgQ4After = Utils.findRequiredViewAsType(source, R.id.rgQ4After, "field 'rgQ4After'", RadioGroup.class);
    target.rgQ4Status = Utils.findRequiredViewAsType(source, R.id.rgQ4Status, "field 'rgQ4Status'", RadioGroup.class);
    target.rgQ4LowBs = Utils.findRequiredViewAsType(source, R.id.rgQ4LowBs, "field 'rgQ4LowBs'", RadioGroup.class);
    target.llQ4More = Utils.findRequiredView(source, R.id.llQ4More, "field 'llQ4More'");
    target.rgSport = Utils.findRequiredViewAsType(source, R.id.rgSport, "field 'rgSport'", RadioGroup.class);
    target.rgSleep = Utils.findRequiredViewAsType(source, R.id.rgSleep, "field 'rgSleep'", RadioGroup.class);
    target.llFamilySick = Utils.findRequiredView(source, R.id.llFamilySick, "field 'llFamilySick'");
    target.cb_no = Utils.findRequiredViewAsType(source, R.id.cb_no, "field 'cb_no'", CheckBox.class);
    target.cb_1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb_1'", CheckBox.class);
    target.cb_2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb_2'", CheckBox.class);
    target.cb_3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb_3'", CheckBox.class);
    target.cb_4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb_4'", CheckBox.class);
    // Each required lookup returns a view or throws, so the null filter never shortens this array:
    // it always holds five views at indexes 0 to 4, in iclde_1 to iclde_5 order.
    target.includeViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.iclde_1, "field 'includeViews'"), 
        Utils.findRequiredView(source, R.id.iclde_2, "field 'includeViews'"), 
        Utils.findRequiredView(source, R.id.iclde_3, "field 'includeViews'"), 
        Utils.findRequiredView(source, R.id.iclde_4, "field 'includeViews'"), 
        Utils.findRequiredView(source, R.id.iclde_5, "field 'includeViews'"));
  }

  @Override
  public void unbind() {
    EcgUserInfoActivity target = this.target;
    // Rejects a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.ruler_year = null;
    target.tvYear = null;
    target.gender_rp = null;
    target.ruler_height = null;
    target.tvHeight = null;
    target.ruler_weight = null;
    target.tvWeight = null;
    target.ruler_waist = null;
    target.tvWaist = null;
    target.rgQ1 = null;
    target.rgDrink = null;
    target.rgQ2 = null;
    target.rgQ3 = null;
    target.llHasQ3 = null;
    target.rgQ3SBP = null;
    target.rgQ3DBP = null;
    target.rgQ4 = null;
    target.rgQ4Morning = null;
    target.rgQ4After = null;
    target.rgQ4Status = null;
    target.rgQ4LowBs = null;
    target.llQ4More = null;
    target.rgSport = null;
    target.rgSleep = null;
    target.llFamilySick = null;
    target.cb_no = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.cb_3 = null;
    target.cb_4 = null;
    // Fields are only nulled here, because no listener was registered on these views and there is
    // nothing to detach.
    target.includeViews = null;

    // Parent fields are released after this class's own fields.
    super.unbind();
  }
}
