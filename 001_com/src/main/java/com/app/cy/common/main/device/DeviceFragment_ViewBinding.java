/*
 * Looks up the device screen's views in source, stores them in the fragment's fields and arrays,
 * and attaches debounced click listeners that forward the clicked view to the fragment. Each view
 * given a listener is also kept in a private field of this binder, so unbind can detach that
 * listener even for views the fragment holds no field for. Several views reach the fragment twice,
 * as a single field and inside a grouping array, and both refer to the same object. unbind works
 * once: it clears target and throws IllegalStateException on a second call.
 */
package com.app.cy.common.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

import me.panpf.sketch.SketchImageView;

/**
 * Binds fragment_device. Rows that work without a connection call clickWithOutConn; every other
 * row, switch and mask calls click, which first checks that a command can be sent.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind reads it, throws if it is already null, and
   * clears it so a second call fails.
   */
  private DeviceFragment target;

  /**
   * Each of these 31 fields holds a view that got a click listener, kept only so unbind can remove
   * it; many of these views have no fragment field, so these are their only references here.
   */
  private View svHrTimingEnableView;
  private View svHandLightEnableView;
  private View svSyncLangEnableView;
  private View rlItemAutoReplySmsView;
  private View rlItemCardHolderView;
  private View rlItemWeatherSetView;
  private View llGamesListView;
  private View rlItemContactsView;
  private View btnAddDeviceView;
  private View btnAddDeviceScanView;
  private View btnUnbindDeviceView;
  private View itemDeviceEcgServiceView;
  private View rlItemScreenLiveView;
  private View rlItemFindDevView;
  private View rlItemCustomDialView;
  private View rlItemRebootView;
  private View rlItemResetView;
  private View rlItemClockView;
  private View rlItemCameraView;
  private View itemDeviceOtaView;
  private View rlItemMsgPushView;
  private View rlItemNotRemindView;
  private View llDeviceDialView;
  private View itemDeviceBsUnitView;
  private View rlItemLongsitView;
  private View rlItemDrinkView;
  private View rlItemUnitSetView;
  private View rlItemWearHabitView;
  private View llMaskHr24View;
  private View llMaskHandBrightView;
  private View langMaskView;

  /**
   * A view missing from source, or of the wrong class, makes the Utils lookup throw
   * IllegalStateException with the quoted field or method description, so binding fails at once
   * instead of leaving a null field.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the same object is stored in the fragment field, kept in the
    // matching private field and given the listener.
    View view;
    // Plain View fields take the view as found; the typed lookups below also check the class, e.g.
    // tv_device_battery must be a TextView.
    target.ll_base_function = Utils.findRequiredView(source, R.id.ll_base_function, "field 'll_base_function'");
    target.nsv_had_device = Utils.findRequiredView(source, R.id.nsv_had_device, "field 'nsv_had_device'");
    target.cLLayout = Utils.findRequiredViewAsType(source, R.id.cLLayout, "field 'cLLayout'", ConstraintLayout.class);
    target.rl_not_device = Utils.findRequiredView(source, R.id.rl_not_device, "field 'rl_not_device'");
    // The dial previews become one array in dial_show_1, 2, 3 order; each lookup throws rather
    // than return null, so the filter drops nothing and the array holds three views.
    target.sketchImageView = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dial_show_1, "field 'sketchImageView'", SketchImageView.class),
        Utils.findRequiredViewAsType(source, R.id.dial_show_2, "field 'sketchImageView'", SketchImageView.class),
        Utils.findRequiredViewAsType(source, R.id.dial_show_3, "field 'sketchImageView'", SketchImageView.class));
    target.ll_sync_info = Utils.findRequiredView(source, R.id.ll_sync_info, "field 'll_sync_info'");
    target.tv_device_sync_progress = Utils.findRequiredViewAsType(source, R.id.tv_device_sync_progress, "field 'tv_device_sync_progress'", TextView.class);
    target.ll_device_battery = Utils.findRequiredView(source, R.id.ll_device_battery, "field 'll_device_battery'");
    target.ll_bt_off = Utils.findRequiredView(source, R.id.ll_bt_off, "field 'll_bt_off'");
    target.ll_state_battery = Utils.findRequiredView(source, R.id.ll_state_battery, "field 'll_state_battery'");
    target.tv_device_battery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'tv_device_battery'", TextView.class);
    target.tv_device_state = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tv_device_state'", TextView.class);
    target.include_device_grid_view = Utils.findRequiredView(source, R.id.include_device_grid_view, "field 'include_device_grid_view'");
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_new_firmware = Utils.findRequiredViewAsType(source, R.id.iv_new_firmware, "field 'iv_new_firmware'", ImageView.class);
    target.iv_device_state = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'iv_device_state'", ImageView.class);
    target.ll_dial_list = Utils.findRequiredViewAsType(source, R.id.ll_dial_list, "field 'll_dial_list'", LinearLayout.class);
    // This switch's id comes from pack.common.cy.R rather than the app's R, so that view must
    // still sit in the same source tree; castView then requires a SwitchView.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.sv_hr_timing_enable, "field 'sv_hr_timing_enable' and method 'click'");
    target.sv_hr_timing_enable = Utils.castView(view, pack.common.cy.R.id.sv_hr_timing_enable, "field 'sv_hr_timing_enable'", SwitchView.class);
    svHrTimingEnableView = view;
    // The debounced listener passes the clicked view to click, where its id tells the rows apart;
    // a click that arrives right after another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.sv_hand_light_enable, "field 'sv_hand_light_enable' and method 'click'");
    target.sv_hand_light_enable = Utils.castView(view, pack.common.cy.R.id.sv_hand_light_enable, "field 'sv_hand_light_enable'", SwitchView.class);
    svHandLightEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // include_device_grid_view also has its own field, and the message-push, weather, camera and
    // find-device rows here also get listeners below, so acting on the array acts on those same
    // clickable views.
    target.watchFuncViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.include_device_grid_view, "field 'watchFuncViews'"),
        Utils.findRequiredView(source, R.id.item_device_lang, "field 'watchFuncViews'"),
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_msg_push, "field 'watchFuncViews'"),
        Utils.findRequiredView(source, R.id.rl_item_weather_set, "field 'watchFuncViews'"),
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_camera, "field 'watchFuncViews'"),
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_find_dev, "field 'watchFuncViews'"),
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_hand_bright, "field 'watchFuncViews'"));
    // A one-entry array holding item_device_bs_unit, the same view that gets a click listener
    // further down.
    target.ecgFuncViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.item_device_bs_unit, "field 'ecgFuncViews'"));
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'iv_device'", ImageView.class);
    // The reboot and wear-habit rows, both also clickable below; tv_wear_habit, bound later, is a
    // separate text view.
    target.ringFuncViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_reboot, "field 'ringFuncViews'"),
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_wear_habit, "field 'ringFuncViews'"));
    // The three masks in hr-24, hand-bright, language order; each also gets a listener below, so a
    // tap on a mask reaches click with the mask's own id.
    target.ll_mask = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hr_24, "field 'll_mask'"),
        Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hand_bright, "field 'll_mask'"),
        Utils.findRequiredView(source, R.id.lang_mask, "field 'll_mask'"));
    // Unlike the two switches above, this one's id comes from the app's R.
    view = Utils.findRequiredView(source, R.id.sv_sync_lang_enable, "field 'sv_sync_lang_enable' and method 'click'");
    target.sv_sync_lang_enable = Utils.castView(view, R.id.sv_sync_lang_enable, "field 'sv_sync_lang_enable'", SwitchView.class);
    svSyncLangEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Rows with both a fragment field and a listener follow the same three steps: store in the
    // fragment, keep in the private field, attach the listener.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_auto_reply_sms, "field 'rl_item_auto_reply_sms' and method 'click'");
    target.rl_item_auto_reply_sms = view;
    rlItemAutoReplySmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_card_holder, "field 'rl_item_card_holder' and method 'click'");
    target.rl_item_card_holder = view;
    rlItemCardHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_weather_set, "field 'rl_item_weather_set' and method 'click'");
    target.rl_item_weather_set = view;
    rlItemWeatherSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // llItemCustomDial is a field with no listener; the custom-dial click comes from the separate
    // rl_item_customDial view bound below.
    target.llItemCustomDial = Utils.findRequiredView(source, R.id.llItemCustomDial, "field 'llItemCustomDial'");
    view = Utils.findRequiredView(source, pack.common.cy.R.id.ll_games_list, "field 'll_games_list' and method 'click'");
    target.ll_games_list = view;
    llGamesListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Game previews in game_show_1, 2, 3 order; as with the dial previews, the array holds three
    // views.
    target.game_show = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, pack.common.cy.R.id.game_show_1, "field 'game_show'", SketchImageView.class),
        Utils.findRequiredViewAsType(source, pack.common.cy.R.id.game_show_2, "field 'game_show'", SketchImageView.class),
        Utils.findRequiredViewAsType(source, pack.common.cy.R.id.game_show_3, "field 'game_show'", SketchImageView.class));
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_contacts, "field 'rl_item_contacts' and method 'click'");
    target.rl_item_contacts = view;
    rlItemContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_wear_habit = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.tv_wear_habit, "field 'tv_wear_habit'", TextView.class);
    target.tv_bs_unit = Utils.findRequiredViewAsType(source, R.id.tv_bs_unit, "field 'tv_bs_unit'", TextView.class);
    // From here the bindings are method-only: no fragment field is set and the view is kept only
    // in this binder's field. These four forward to clickWithOutConn instead of click.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.btn_add_device, "method 'clickWithOutConn'");
    btnAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_device_scan, "method 'clickWithOutConn'");
    btnAddDeviceScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind_device, "method 'clickWithOutConn'");
    btnUnbindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_device_ecg_service, "method 'clickWithOutConn'");
    itemDeviceEcgServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    // The remaining 19 views all forward to click; none has a fragment field of its own, though
    // several sit in the arrays built above.
    view = Utils.findRequiredView(source, R.id.rl_item_screen_live, "method 'click'");
    rlItemScreenLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The same view object as the entry in watchFuncViews, found again by its id.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_find_dev, "method 'click'");
    rlItemFindDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rl_item_customDial here and llItemCustomDial above are different ids with different roles.
    view = Utils.findRequiredView(source, R.id.rl_item_customDial, "method 'click'");
    rlItemCustomDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_reboot, "method 'click'");
    rlItemRebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_reset, "method 'click'");
    rlItemResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_clock, "method 'click'");
    rlItemClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_camera, "method 'click'");
    rlItemCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_device_ota, "method 'click'");
    itemDeviceOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_msg_push, "method 'click'");
    rlItemMsgPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_not_remind, "method 'click'");
    rlItemNotRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_dial, "method 'click'");
    llDeviceDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The only entry of ecgFuncViews, found again so it can forward clicks.
    view = Utils.findRequiredView(source, R.id.item_device_bs_unit, "method 'click'");
    itemDeviceBsUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_longsit, "method 'click'");
    rlItemLongsitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_drink, "method 'click'");
    rlItemDrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_unit_set, "method 'click'");
    rlItemUnitSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_wear_habit, "method 'click'");
    rlItemWearHabitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The masks get listeners in the same order as in ll_mask; each reaches click with its own id.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hr_24, "method 'click'");
    llMaskHr24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hand_bright, "method 'click'");
    llMaskHandBrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // lang_mask comes from the app's R, while the other two masks come from pack.common.cy.R.
    view = Utils.findRequiredView(source, R.id.lang_mask, "method 'click'");
    langMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the check and the clearing act on one value.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 34 fragment fields set in the constructor are nulled, arrays included, so the fragment
    // holds no views after unbinding.
    target.ll_base_function = null;
    target.nsv_had_device = null;
    target.cLLayout = null;
    target.rl_not_device = null;
    target.sketchImageView = null;
    target.ll_sync_info = null;
    target.tv_device_sync_progress = null;
    target.ll_device_battery = null;
    target.ll_bt_off = null;
    target.ll_state_battery = null;
    target.tv_device_battery = null;
    target.tv_device_state = null;
    target.include_device_grid_view = null;
    target.tv_device_name = null;
    target.iv_new_firmware = null;
    target.iv_device_state = null;
    target.ll_dial_list = null;
    target.sv_hr_timing_enable = null;
    target.sv_hand_light_enable = null;
    target.watchFuncViews = null;
    target.ecgFuncViews = null;
    target.iv_device = null;
    target.ringFuncViews = null;
    target.ll_mask = null;
    target.sv_sync_lang_enable = null;
    target.rl_item_auto_reply_sms = null;
    target.rl_item_card_holder = null;
    target.rl_item_weather_set = null;
    target.llItemCustomDial = null;
    target.ll_games_list = null;
    target.game_show = null;
    target.rl_item_contacts = null;
    target.tv_wear_habit = null;
    target.tv_bs_unit = null;

    // Each of the 31 listener views then loses its listener and its reference, in the order they
    // were bound, so none of them can call back into the fragment.
    svHrTimingEnableView.setOnClickListener(null);
    svHrTimingEnableView = null;
    svHandLightEnableView.setOnClickListener(null);
    svHandLightEnableView = null;
    svSyncLangEnableView.setOnClickListener(null);
    svSyncLangEnableView = null;
    rlItemAutoReplySmsView.setOnClickListener(null);
    rlItemAutoReplySmsView = null;
    rlItemCardHolderView.setOnClickListener(null);
    rlItemCardHolderView = null;
    rlItemWeatherSetView.setOnClickListener(null);
    rlItemWeatherSetView = null;
    llGamesListView.setOnClickListener(null);
    llGamesListView = null;
    rlItemContactsView.setOnClickListener(null);
    rlItemContactsView = null;
    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
    btnAddDeviceScanView.setOnClickListener(null);
    btnAddDeviceScanView = null;
    btnUnbindDeviceView.setOnClickListener(null);
    btnUnbindDeviceView = null;
    itemDeviceEcgServiceView.setOnClickListener(null);
    itemDeviceEcgServiceView = null;
    rlItemScreenLiveView.setOnClickListener(null);
    rlItemScreenLiveView = null;
    rlItemFindDevView.setOnClickListener(null);
    rlItemFindDevView = null;
    rlItemCustomDialView.setOnClickListener(null);
    rlItemCustomDialView = null;
    rlItemRebootView.setOnClickListener(null);
    rlItemRebootView = null;
    rlItemResetView.setOnClickListener(null);
    rlItemResetView = null;
    rlItemClockView.setOnClickListener(null);
    rlItemClockView = null;
    rlItemCameraView.setOnClickListener(null);
    rlItemCameraView = null;
    itemDeviceOtaView.setOnClickListener(null);
    itemDeviceOtaView = null;
    rlItemMsgPushView.setOnClickListener(null);
    rlItemMsgPushView = null;
    rlItemNotRemindView.setOnClickListener(null);
    rlItemNotRemindView = null;
    llDeviceDialView.setOnClickListener(null);
    llDeviceDialView = null;
    itemDeviceBsUnitView.setOnClickListener(null);
    itemDeviceBsUnitView = null;
    rlItemLongsitView.setOnClickListener(null);
    rlItemLongsitView = null;
    rlItemDrinkView.setOnClickListener(null);
    rlItemDrinkView = null;
    rlItemUnitSetView.setOnClickListener(null);
    rlItemUnitSetView = null;
    rlItemWearHabitView.setOnClickListener(null);
    rlItemWearHabitView = null;
    llMaskHr24View.setOnClickListener(null);
    llMaskHr24View = null;
    llMaskHandBrightView.setOnClickListener(null);
    llMaskHandBrightView = null;
    // langMaskView, bound last, is cleared last; every listener view added to the constructor
    // needs a matching pair of lines here.
    langMaskView.setOnClickListener(null);
    langMaskView = null;
  }
}
