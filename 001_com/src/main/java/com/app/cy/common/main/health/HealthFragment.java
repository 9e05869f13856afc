/*
 * Shows the device's health cards in a two-column grid and drives data syncs. A pull, or
 * refreshData, starts BleHelper's full sync while the spinner runs. Observer events on the main
 * thread stop the spinner and reload the cards through loadCards. cardBeanList is the list the
 * adapter holds, so it is only ever cleared and refilled, never replaced.
 */
package com.app.cy.common.main.health;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.main.health.card.CardAdapter;
import com.app.cy.common.main.health.card.CardBean;
import com.app.cy.common.main.health.card.CardUtils;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_sdk.enums.BtConnState;

/**
 * The health tab of a watch or ring: one card for each health function of the device, with its
 * last value. Pull to sync; the cards are read again when a sync ends or the function list or the
 * targets change.
 */
public class HealthFragment extends BaseFragment {

    private SwipeRefreshLayout refresh_ll;
    /**
     * Final because CardAdapter was given this very instance; replacing it would leave the adapter
     * showing the old list.
     */
    private final List<CardBean> cardBeanList = new ArrayList<>();
    private CardAdapter cardAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_health;
    }

    @Override
    protected void initView() {
        refresh_ll = rootView.findViewById(R.id.refresh_ll);
        RecyclerView rcy_cardView = rootView.findViewById(R.id.rcy_cardView);
        cardAdapter = new CardAdapter(getContext(), cardBeanList);
        rcy_cardView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcy_cardView.setAdapter(cardAdapter);
        refresh_ll.setOnRefreshListener(() -> {
            // When no command can be sent, the spinner that the pull started is stopped at once,
            // since no STOP_SYNC_ALL will follow.
            if (isCanSendCommandTip()) {
                BleHelper.getInstance().startSyncAllData();
            } else {
                refresh_ll.setRefreshing(false);
            }
        });
        loadCards();
    }

    /**
     * CardUtils keeps one adapter for all pages, so this page hands it its own before each refresh.
     */
    private void loadCards() {
        cardBeanList.clear();
        cardBeanList.addAll(CardUtils.getCardByFunction());
        CardUtils.init(cardAdapter);
        CardUtils.refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips a resume that runs before initView has built the adapter.
        if (cardAdapter != null) loadCards();
    }

    @Override
    public void refreshData() {
        // Callers may reach this before initView, while the views are still null.
        if (refresh_ll == null) return;
        if (isCanSendCommand()) {
            refresh_ll.setRefreshing(true);
            BleHelper.getInstance().startSyncAllData();
        }
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        super.onObserver(objType, o);
        // Events can arrive after the fragment has left its activity or before its views exist, so
        // these are dropped.
        if (getActivity() == null || refresh_ll == null) return;
        // The work is posted to the main thread because it touches the spinner and the adapter.
        getActivity().runOnUiThread(() -> {
            switch (objType) {
                // The end of a sync both stops the spinner and reloads the cards with the new
                // values.
                case STOP_SYNC_ALL:
                    refresh_ll.setRefreshing(false);
                    loadCards();
                    break;
                // A new function list, a target change or a unit change can change which cards
                // show or how they read, so the cards are rebuilt. Event types not listed here are
                // ignored.
                case GET_FUNCTION_LIST:
                case REFRESH_TARGET:
                case REFRESH_TARGET_STEP:
                case REFRESH_TARGET_CALORIE:
                case REFRESH_UNIT:
                    loadCards();
                    break;
            }
        });
    }

    @Override
    public void onConnState(BtConnState state) {
        super.onConnState(state);
        if (getActivity() == null || refresh_ll == null) return;
        getActivity().runOnUiThread(() -> {
            // Any state other than CONNECTED stops the spinner without waiting for STOP_SYNC_ALL.
            if (state != BtConnState.CONNECTED) refresh_ll.setRefreshing(false);
        });
    }
}
