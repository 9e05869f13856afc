/*
 * Shows today's step totals for the current user and refreshes them on resume and when a full sync
 * stops. showToday reads the day's StepDataTable, converts the distance to km or miles and the
 * calories to Kcal, and writes the three text views, so initView must have set those views first.
 */
package com.app.cy.common.main.sport;

import android.widget.TextView;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.sport.activity.SportHistoryListActivity;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;

import java.util.Locale;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.observer.ObjType;

/**
 * The sport tab of a watch: today's steps, distance and calories, and the way to the workout
 * history.
 */
public class SportFragmentGaode extends BaseFragment {

    private TextView tvStep, tvDistance, tvCalorie;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void initView() {
        ((TitleBar) rootView.findViewById(R.id.titleBar)).setTitle(R.string.label_sport);
        tvStep = rootView.findViewById(R.id.tvStep);
        tvDistance = rootView.findViewById(R.id.tvDistance);
        tvCalorie = rootView.findViewById(R.id.tvCalorie);
        rootView.findViewById(R.id.tvSportHistory).setOnClickListener(v -> startActivity(SportHistoryListActivity.class));
        showToday();
    }

    /**
     * Distance is stored in metres and calories in calories, as on the health cards.
     */
    private void showToday() {
        StepDataTable today = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
        // With no row for today every value shows 0; otherwise metres are divided by 1000, e.g.
        // 1500 m gives 1.50 km.
        float km = today == null ? 0 : today.getDistance() / 1000f;
        String unit = UnitChangeHelper.getUnit_KM();
        if (!UnitChangeHelper.isDlhCN()) {
            km = UnitChangeHelper.km2MileValue(km);
            unit = UnitChangeHelper.getUnit_Mile();
        }
        tvStep.setText(String.valueOf(today == null ? 0 : today.step));
        tvDistance.setText(String.format(Locale.US, "%.2f %s", km, unit));
        // Dividing by 1000 and casting to int truncates, e.g. 85600 gives 85 Kcal.
        tvCalorie.setText(String.format(Locale.US, "%d Kcal", today == null ? 0 : (int) (today.getCalorie() / 1000f)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // tvStep is null until initView has run, so the refresh waits until the views exist.
        if (tvStep != null) showToday();
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        super.onObserver(objType, o);
        if (objType == ObjType.STOP_SYNC_ALL && getActivity() != null && tvStep != null) {
            // The update touches views, so it is posted to the UI thread; the checks skip it when
            // the fragment has no activity or no views yet.
            getActivity().runOnUiThread(this::showToday);
        }
    }
}
