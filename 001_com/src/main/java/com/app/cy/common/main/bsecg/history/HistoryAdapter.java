/*
 * Fills one list row per stored ECG record. Each record's numeric strings are parsed and shown,
 * and every reading is coloured green, blue or red by fixed bands. Text colours are set for blood
 * pressure, heart rate and blood sugar; level icons for the stress, tiredness, heart-health and
 * PRQ indices. The four buttons in a row all forward to onItemCliCk with an action code, so a
 * subclass overriding that hook decides what delete, wave detail, report and feedback do.
 */
package com.app.cy.common.main.bsecg.history;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.main.bsecg.LevelViewUtils;
import com.app.cy.common.sp.EcgMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.bsEcg.BsEcgDataTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

public class HistoryAdapter extends NpBaseRecycleAdapter<BsEcgDataTable, HistoryAdapter.ViewHolder> {

    public HistoryAdapter(Context context, List<BsEcgDataTable> list) {
        super(context, list);
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_bs_ecg_measure;
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, BsEcgDataTable table, int position) {
        // Stored time is in seconds, multiplied by 1000L for Date; the US locale keeps the digits
        // Western regardless of device language.
        viewHolder.tvEcgTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(table.time * 1000L)));
        viewHolder.tvEcgScore.setText("" + LevelViewUtils.getHealthScore(table).score);
        // BPc_sys must be a numeric string; a non-numeric value makes Float.valueOf throw
        // NumberFormatException and the row is not bound.
        float value = Float.valueOf(table.BPc_sys);

        viewHolder.tvEcgBpH.setText(table.BPc_sys);
        // Bands are above 140 red, 90 to 140 green, below 90 blue; exactly 140 is still green
        // because the test is strictly greater.
        if (value > 140) {
            viewHolder.tvEcgBpH.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
        } else {
            if (value >= 90) {
                viewHolder.tvEcgBpH.setTextColor(context.getResources().getColor(R.color.ecg_level_green));
            } else {
                viewHolder.tvEcgBpH.setTextColor(context.getResources().getColor(R.color.ecg_level_blue));
            }
        }

        value = Float.valueOf(table.BPc_dia);
        viewHolder.tvEcgBpL.setText(table.BPc_dia);
        // Diastolic bands: above 90 red, 60 to 90 green, below 60 blue.
        if (value > 90) {
            viewHolder.tvEcgBpL.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
        } else {
            if (value >= 60) {
                viewHolder.tvEcgBpL.setTextColor(context.getResources().getColor(R.color.ecg_level_green));
            } else {
                viewHolder.tvEcgBpL.setTextColor(context.getResources().getColor(R.color.ecg_level_blue));
            }
        }

        // The text truncates while the colour uses the full value: "100.7" shows 100 but is
        // coloured red since 100.7 > 100.
        viewHolder.tvEcgHr.setText("" + Double.valueOf(table.HeartRate).intValue());
        value = Float.valueOf(table.HeartRate);
        if (value > 100) {
            viewHolder.tvEcgHr.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
        } else {
            if (value >= 60) {
                viewHolder.tvEcgHr.setTextColor(context.getResources().getColor(R.color.ecg_level_green));
            } else {
                viewHolder.tvEcgHr.setTextColor(context.getResources().getColor(R.color.ecg_level_blue));
            }
        }

        int ecgBsUnit = EcgMap.getEcgBsUnit();
        switch (ecgBsUnit) {
            // Values are stored in mg/dL; for example 126 / 18.0 = 7.0 mmol/L, green (between 3.9
            // and 7.3); above 11 is red, 7.3 to 11 blue, below 3.9 red again.
            case EcgMap.BS_UNIT_MMOL:
                // mg/dL to mmol/L
                double mmol = Double.valueOf(table.BSc) / 18.0;
                viewHolder.tvEcgBs.setText(String.format(Locale.US, "%.1f", mmol));
                viewHolder.tvBsUnit.setText(R.string.mmol_L);

                if (mmol > 11) {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
                } else if (mmol >= 7.3) {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_blue));
                } else if (mmol >= 3.9) {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_green));
                } else {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
                }
                break;

            case EcgMap.BS_UNIT_MG:
                // Truncation happens before banding, so 130.9 becomes 130 and falls in the 70 to
                // 130 green band rather than the 131 to 200 blue band.
                int mg_dl = Double.valueOf(table.BSc).intValue();
                viewHolder.tvEcgBs.setText(String.format(Locale.US, "%d", mg_dl));
                viewHolder.tvBsUnit.setText(R.string.mg_dL);

                if (mg_dl > 200) {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
                } else if (mg_dl >= 131) {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_blue));
                } else if (mg_dl >= 70) {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_green));
                } else {
                    viewHolder.tvEcgBs.setTextColor(context.getResources().getColor(R.color.ecg_level_red));
                }
                break;
        }

        // Level codes 1, 2, 3 map to green, blue, red; any other code leaves the icon unchanged.
        int num = Double.valueOf(table.newPressureLight).intValue();
        switch (num) {
            case 1:
                viewHolder.ivPI.setImageResource(R.mipmap.ico_result_level_green);
                break;
            case 2:
                viewHolder.ivPI.setImageResource(R.mipmap.ico_result_level_blue);
                break;
            case 3:
                viewHolder.ivPI.setImageResource(R.mipmap.ico_result_level_red);
                break;
        }

        // Here two codes share each colour: 1 green, 2 and 3 blue, 4 and 5 red.
        num = Double.valueOf(table.newTiredIndex).intValue();
        switch (num) {
            case 1:
                viewHolder.ivSN.setImageResource(R.mipmap.ico_result_level_green);
                break;
            case 2:
            case 3:
                viewHolder.ivSN.setImageResource(R.mipmap.ico_result_level_blue);
                break;
            case 4:
            case 5:
                viewHolder.ivSN.setImageResource(R.mipmap.ico_result_level_red);
                break;

        }

        String newHeartRateIndex = table.newHeartRateIndex;
        // The scale runs the other way (1 red, 5 green) and matches exact strings only, so "4.0"
        // sets nothing; a null value makes the string switch throw NullPointerException.
        switch (newHeartRateIndex) {
            case "1":
                viewHolder.ivEcgHH.setImageResource(R.mipmap.ico_result_level_red);
                break;
            case "2":
            case "3":
                viewHolder.ivEcgHH.setImageResource(R.mipmap.ico_result_level_blue);
                break;
            case "4":
            case "5":
                viewHolder.ivEcgHH.setImageResource(R.mipmap.ico_result_level_green);
                break;
        }

        // The value is rounded to one decimal before banding: 2.96 becomes 3.0 and lands in green,
        // while 1.46 becomes 1.5 and lands in blue.
        value = Float.valueOf(String.format(Locale.US, "%.1f", Float.valueOf(table.PRQ)));
        // Both ends of the scale are red and the ranges next to them blue, with green only from 3
        // to 6.1.
        if (value > 9.6) {
            viewHolder.ivEcgCvi.setImageResource(R.mipmap.ico_result_level_red);
        } else if (value >= 6.1) {
            viewHolder.ivEcgCvi.setImageResource(R.mipmap.ico_result_level_blue);
        } else if (value >= 3) {
            viewHolder.ivEcgCvi.setImageResource(R.mipmap.ico_result_level_green);
        } else if (value >= 1.5) {
            viewHolder.ivEcgCvi.setImageResource(R.mipmap.ico_result_level_blue);
        } else {
            viewHolder.ivEcgCvi.setImageResource(R.mipmap.ico_result_level_red);
        }

        // Action codes are 0 delete, 1 wave detail, 2 report, 3 feedback; each lambda captures the
        // position and record of this bind.
        viewHolder.ivDelete.setOnClickListener(view -> onItemCliCk(0, position, table));
        viewHolder.btnWaveDeteil.setOnClickListener(view -> onItemCliCk(1, position, table));
        viewHolder.btnEcgReport.setOnClickListener(view -> onItemCliCk(2, position, table));
        viewHolder.btnEcgFeedback.setOnClickListener(view -> onItemCliCk(3, position, table));
    }

    /**
     * Empty hook: clicks have no effect unless a subclass or anonymous instance overrides it.
     */
    protected void onItemCliCk(int type, int position, BsEcgDataTable bsEcgDataTable) {
    }

    /**
     * Looks up every row view once when the holder is created so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends NpBaseRecycleTag {
        public TextView tvEcgTime;
        public TextView tvEcgScore;
        public TextView tvEcgHr;
        public TextView tvEcgBpH;
        public TextView tvEcgBpL;
        public TextView tvEcgBs;
        public ImageView   ivDelete;
        public Button btnWaveDeteil;
        public Button btnEcgReport;
        public Button btnEcgFeedback;
        public ImageView   ivSN;
        public ImageView   ivPI;
        public TextView    tvBsUnit;
        public ImageView ivEcgHH;
        public ImageView ivEcgCvi;

        public ViewHolder(View itemView) {
            super(itemView);
            tvEcgTime = itemView.findViewById(R.id.tvEcgTime);
            tvEcgScore = itemView.findViewById(R.id.tvEcgScore);
            tvEcgHr = itemView.findViewById(R.id.tvEcgHr);
            tvEcgBpH = itemView.findViewById(R.id.tvEcgBpH);
            tvEcgBpL = itemView.findViewById(R.id.tvEcgBpL);
            tvEcgBs = itemView.findViewById(R.id.tvEcgBs);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            // The delete icon is forced visible whatever visibility the layout gives it.
            ivDelete.setVisibility(View.VISIBLE);
            btnWaveDeteil = itemView.findViewById(R.id.btnWaveDeteil);
            btnEcgReport = itemView.findViewById(R.id.btnEcgReport);
            btnEcgFeedback = itemView.findViewById(R.id.btnEcgFeedback);
            ivSN = itemView.findViewById(R.id.ivSN);
            ivPI = itemView.findViewById(R.id.ivPI);
            tvBsUnit = itemView.findViewById(R.id.tvBsUnit);
            ivEcgHH = itemView.findViewById(R.id.ivEcgHH);
            ivEcgCvi = itemView.findViewById(R.id.ivEcgCvi);
        }
    }
}
