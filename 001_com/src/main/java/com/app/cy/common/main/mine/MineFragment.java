/*
 * Shows the account page: nickname and avatar, the saved step and calorie targets, a 30-day step
 * summary, rows that open other settings screens, and a logout button. initView fills the page
 * once. refreshData reads user info, device type and login state again. onObserver answers refresh
 * events by running the matching update on the UI thread. Views come from the binding class and
 * are null after unbinding, so the update paths check for a missing view or activity before
 * touching them.
 */
package com.app.cy.common.main.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.mine.activity.AboutActivity;
import com.app.cy.common.main.mine.activity.AndroidRunActivity;
import com.app.cy.common.main.mine.activity.FeedbackActivity;
import com.app.cy.common.main.mine.activity.PrivacySetActivity;
import com.app.cy.common.main.mine.activity.TargetActivity;
import com.app.cy.common.main.mine.activity.UserInfoActivity;
import com.app.cy.common.main.mine.activity.googlefit.GoogleFitActivity;
import com.app.cy.common.main.mine.activity.help.HelpCenterActivity;
import com.app.cy.common.net.NetManagerV2;
import com.app.cy.common.sp.AccountMap;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.step.StepTotalBean;
import com.app.cy.mtkwatch.sp.bean.TargetBean;

import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import npBase.BaseCommon.util.common.DateTimeUtils;

import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjType;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_mine_target)
    TextView tv_mine_target;

    @BindView(R.id.tv_mine_nickname)
    TextView tv_mine_nickname;

    @BindView(R.id.sivHeader)
    SketchImageView sivHeader;

    /**
     * Index 0 shows distance, 1 steps and 2 calories, as written by updateCount; the binding fills
     * the array in the order of the three ids.
     */
    @BindViews({R.id.tv_step_value_1, R.id.tv_step_value_2, R.id.tv_step_value_3})
    TextView[] tv_step_value;

    @BindView(R.id.rl_mine_target)
    View rl_mine_target;

    @BindView(R.id.sportInfoLL)
    View sportInfoLL;

    @BindView(R.id.btnLogOut)
    View btnLogOut;

    /**
     * Layout resource whose views MineFragment_ViewBinding looks up.
     */
    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        TargetBean targetBean = SharedPrefereceTarget.read();
        if (targetBean == null)
            targetBean = new TargetBean();

        // Text is the step target, the localized step unit, a slash, then the calorie target and
        // Kcal; for example, targets 8000 and 300 give 8000, the unit, then "/300Kcal".
        tv_mine_target.setText(targetBean.getStep() + getResources().getString(pack.common.cy.R.string.unit_step) + "/" + targetBean.getCalorie() + "Kcal");

        // refreshData also applies the device type and the login state, which initView itself does
        // not touch.
        updateUserInfo();
        refreshData();
    }

    /**
     * One handler for all nine bound rows. Each id opens its screen, except two: the target row
     * opens only when isCanSendCommandTip returns true, and the logout button asks for
     * confirmation first.
     */
    @OnClick({R.id.rl_mine_info, R.id.rl_mine_help_center, R.id.rl_mine_android_run, R.id.rl_mine_about, R.id.rl_mine_feedback, R.id.rl_mine_google_fit, R.id.rl_mine_privacy_set, R.id.rl_mine_target, R.id.btnLogOut})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_info:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_mine_help_center:
                startActivity(HelpCenterActivity.class);
                break;

            case R.id.rl_mine_android_run:
                startActivity(AndroidRunActivity.class);
                break;

            case R.id.rl_mine_about:
                startActivity(AboutActivity.class);
                break;

            case R.id.rl_mine_feedback:
                startActivity(FeedbackActivity.class);
                break;

            case R.id.rl_mine_google_fit:
                startActivity(GoogleFitActivity.class);
                break;

            case R.id.rl_mine_privacy_set:
                startActivity(PrivacySetActivity.class);
                break;

            case R.id.rl_mine_target:
                if (!isCanSendCommandTip()) return;
                startActivity(TargetActivity.class);
                break;

            case R.id.btnLogOut:
                logOut();
                break;
        }
    }

    @Override
    public void onObserver(final ObjType objType, final Object object) {
        // The event is dropped when the fragment has no activity, its views are unbound, or the
        // activity is finishing. Otherwise the work goes through runOnUiThread, so views are
        // changed only on the main thread whatever thread delivered the event.
        super.onObserver(objType, object);
        if (getActivity() == null)
            return;
        if (tv_mine_target == null)
            return;
        if (getActivity().isFinishing())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (objType) {
                    // All three target events read the whole saved target again, so both values
                    // are refreshed whichever one changed.
                    case REFRESH_TARGET:
                    case REFRESH_TARGET_STEP:
                    case REFRESH_TARGET_CALORIE:
                        TargetBean targetBean = SharedPrefereceTarget.read();
                        if (targetBean == null)
                            targetBean = new TargetBean();

                        tv_mine_target.setText(targetBean.getStep() + getResources().getString(pack.common.cy.R.string.unit_step) + "/" + targetBean.getCalorie() + "Kcal");
                        break;

                    case REFRESH_USER_INFO:
                        updateUserInfo();
                        break;

                    case REFRESH_STEP:
                        updateCount();
                        break;
                }
            }
        });
    }

    /**
     * The avatar is cropped to a circle. It falls back to the bundled default header when the
     * stored header is null or empty, since TextUtils.isEmpty covers both.
     */
    private void updateUserInfo() {
        if (tv_mine_nickname == null)
            return;
        if (getActivity() == null)
            return;
        tv_mine_nickname.setText(SpMap.getUserNickName());

        sivHeader.getOptions().setProcessor(CircleImageProcessor.getInstance());
        if (TextUtils.isEmpty(SpMap.getUserHeader())) {
            sivHeader.displayResourceImage(R.mipmap.ico_default_header);
        } else {
            sivHeader.displayImage(SpMap.getUserHeader());
        }
    }

    /**
     * Asks the step service for the range from 30 days before today up to today, both formatted as
     * yyyy-MM-dd with Locale.US so the digits stay ASCII; with no result, all three fields show 0.
     */
    private void updateCount() {
        String uid = UserUtil.getUid();
        String beforeDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(new Date(), -30));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StepTotalBean totalBean = StepServiceImpl.getInstance().stepAvgBean(uid, beforeDay, today);
        if (totalBean == null) {
            tv_step_value[0].setText("0");
            tv_step_value[1].setText("0");
            tv_step_value[2].setText("0");
        } else {
            // Distance and calorie are divided by 1000 and shown with two decimals, for example
            // 1500 becomes "1.50"; the step count is shown as returned.
            tv_step_value[0].setText(String.format(Locale.US, "%.2f", (Float.valueOf(totalBean.getTotalDistance()) / 1000)));
            tv_step_value[1].setText("" + totalBean.getTotalStep());
            tv_step_value[2].setText(String.format(Locale.US, "%.2f", (Float.valueOf(totalBean.getTotalCalorie()) / 1000)));

            // When UnitChangeHelper.isDlhCN returns false, the distance text just set is
            // overwritten with the kilometre value passed through km2MileValue.
            if (!UnitChangeHelper.isDlhCN()) {
                tv_step_value[0].setText(String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue(Float.valueOf(totalBean.getTotalDistance()) / 1000)));

            }
        }
    }

    /**
     * Created at the first logout and reused after that; each logOut call puts a fresh confirm
     * callback on it.
     */
    ConfirmDialog dialog = null;

    private void logOut() {
        if (dialog == null)
            dialog = new ConfirmDialog(getContext());

        dialog.message(pack.common.cy.R.string.sureLogOut);
        dialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
            @Override
            protected void onSure() {
                // The request is sent only after the user confirms. This listener handles only
                // success, so on a failed request this code leaves the token and the button as
                // they were.
                NetManagerV2.getInstance().NetManager().logOut(new CyResponseListener() {

                    @Override
                    public void onSuccess(Object o) {
                        // The token is cleared first, then hiding the button is posted to the UI
                        // thread because this callback changes a view. Once the fragment is
                        // detached or its views unbound there is no button to hide.
                        AccountMap.setAccountToken(null);
                        if (getActivity() == null || btnLogOut == null)
                            return;
                        getActivity().runOnUiThread(() -> btnLogOut.setVisibility(View.GONE));
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The whole body is in a try block, so an exception, such as a null view when this runs
        // before binding, is printed and the remaining steps are skipped.
        try {
            updateUserInfo();

            // DevTypeECG hides the sport summary and target rows and skips the step query
            // entirely.
            if (SpMap.Device.DevTypeECG == SpMap.Device.getDevType()) {
                sportInfoLL.setVisibility(View.GONE);
                rl_mine_target.setVisibility(View.GONE);
            } else {
                updateCount();
                sportInfoLL.setVisibility(View.VISIBLE);
                rl_mine_target.setVisibility(View.VISIBLE);
            }

            // Button visibility follows AccountMap.isLogin on each refresh, in line with the
            // hiding done after a successful logout.
            if (AccountMap.isLogin()) {
                btnLogOut.setVisibility(View.VISIBLE);
            } else {
                btnLogOut.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
