/*
 * Draws a live optical pulse waveform on an MPAndroidChart LineChart from a byte stream that other
 * code appends to Buffer_Array. initchart must run first, because it sets the chart and the
 * dataSet that drawing uses. refreshWaveViewThread then starts a worker thread that aligns the
 * stream on 0xAA, cuts 7-byte frames and posts each frame with header AA A0 to the chart's thread.
 * DrawChart decodes bytes 4 and 5 of a frame into a sample and passes it through the static
 * getStreamLP filter. It clamps the result to 1500–2500, keeps the newest 300 points, and smooths
 * each new point with Butterworth over the whole kept history. The filter arrays are static, so
 * all instances share them, and clearChartView leaves them untouched.
 */
package com.app.cy.common.main.bsecg;

import android.os.SystemClock;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

import npwidget.nopointer.R;

import sdk.cy.part_extra.log.CYLog;

public class ChartUtils {

    /**
     * entries holds the plotted points, with x numbered from 0 and at most 300 of them; oldValue
     * holds the clamped values before smoothing and stays index-aligned with entries.
     */
    public ArrayList<Entry> entries = new ArrayList<Entry>();
    public ArrayList<Double> oldValue = new ArrayList<Double>();//过滤前
    public LineDataSet dataSet = null;

    private LineChart chart;

    public void initchart(LineChart chart) {
        this.chart = chart;

        chart.setData(new LineData());

        //清除X轴的数值格式化器
        chart.getXAxis().setValueFormatter(null);
        //是否显示X轴坐标轴上的刻度文字。
        chart.getXAxis().setDrawLabels(false);
        chart.getXAxis().setDrawGridLines(false);//是否显示X轴网格线，注意与setDrawAxisLine的区别。
        chart.getAxisLeft().setDrawGridLines(false);//是否显示左侧Y轴的网格线
        chart.getAxisLeft().setDrawAxisLine(false);//是否显示左侧Y轴的坐标轴
        chart.getAxisLeft().setGranularityEnabled(false);//不能整数显示了
        chart.getXAxis().setDrawAxisLine(false);//是否显示X轴的坐标轴
        chart.getAxisLeft().setDrawLabels(false);//选择是否显示左侧坐标轴的刻度文字。这里设置false，说明左侧一列数字都不显示了。
        // The y range 1500–2500 matches the clamp in DrawChart, and the x range 0–300 matches the
        // 300-point window.
        chart.getAxisLeft().setAxisMinimum(1500);
        chart.getAxisLeft().setAxisMaximum(2500);
        // setScaleEnabled(false) turns off both axes, so X scaling has to be turned back on
        // afterwards; reversing the two calls would leave X scaling off.
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(true);
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setAxisMaximum(300);
        chart.getXAxis().setGranularity(30);
        //Y轴刻度间隔
        chart.getAxisLeft().setGranularity(250);

        //右边的Y轴不显示
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getDescription().setText("");
        chart.getLegend().setEnabled(false); //左下角标签是否显示

        // clearChartView reads the chart's context, so it has to run after the assignment above.
        clearChartView();
    }

    /**
     * volatile, so that stop() called on another thread is seen by the worker loop.
     */
    private volatile boolean isShowWave = false;
    /**
     * Incoming bytes are appended here; null entries are tolerated and skipped by the worker.
     */
    public ArrayList<Byte> Buffer_Array = new ArrayList<>();
    public ArrayList<Byte> wave_array = new ArrayList<Byte>();
    private static final int drawPointDataCount = 7;//每帧的字节数。

    public void refreshWaveViewThread() {
        isShowWave = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each started thread begins with an empty frame list.
                wave_array = new ArrayList<>();
                while (isShowWave) {
                    try {
                        //对原始数据进行处理，丢弃帧头0xAA之前的数据
                        while (Buffer_Array.size() > 0) {
                            if (Buffer_Array.get(0) == null) {// 过滤掉 "null"
                                Buffer_Array.remove(0);
                                continue;
                            }
                            if (Buffer_Array.get(0) == (byte) 0xAA) {
                                break;
                            } else {
                                Buffer_Array.remove(0);
                            }
                        }
                        // Waits for a full 7-byte frame; with fewer bytes the loop just sleeps and
                        // retries.
                        if (Buffer_Array.size() >= drawPointDataCount) {
                            boolean flag = false;
                            //先检查前几位是否为null ,is null的移出
                            for (int i = 0; i < drawPointDataCount; i++) {
                                if (Buffer_Array.get(i) == null) {// 过滤掉 "null"
                                    flag = true;
                                }
                            }
                            // If any of the 7 bytes is null, the whole 7-byte slice is dropped
                            // instead of drawn.
                            if (flag) {
                                for (int i = 0; i < drawPointDataCount; i++) {
                                    Buffer_Array.remove(0);
                                }
                            } else {
                                for (int i = 0; i < drawPointDataCount; i++) {
                                    wave_array.add(Buffer_Array.get(0));
                                    Buffer_Array.remove(0);
                                }
                                //====帧头（二字节） == aaa0
                                if (wave_array.size() >= drawPointDataCount) {
                                    byte[] buffer = new byte[drawPointDataCount];
                                    buffer[0] = wave_array.get(0);
                                    buffer[1] = wave_array.get(1);
                                    buffer[2] = wave_array.get(2);
                                    buffer[3] = wave_array.get(3);
                                    buffer[4] = wave_array.get(4);
                                    buffer[5] = wave_array.get(5);
                                    buffer[6] = wave_array.get(6);

                                    // Each byte becomes two lowercase hex digits: (0xAA & 0xff) +
                                    // 0x100 = 0x1aa gives "1aa", and substring(1) leaves "aa", so
                                    // header bytes AA A0 read as "aaa0".
                                    String frameHeard = Integer.toString((wave_array.get(0) & 0xff) + 0x100, 16).substring(1)
                                            + Integer.toString((wave_array.get(1) & 0xff) + 0x100, 16).substring(1);
                                    //移除
                                    wave_array.remove(0);
                                    wave_array.remove(0);
                                    wave_array.remove(0);
                                    wave_array.remove(0);
                                    wave_array.remove(0);
                                    wave_array.remove(0);
                                    wave_array.remove(0);
                                    // Only frames starting 0xAA 0xA0 are drawn, on the main thread.
                                    // Other frames are consumed and discarded.
                                    if (frameHeard.equals("aaa0")) {
                                        // buffer is a new array for each frame, so every posted
                                        // draw keeps its own frame bytes.
                                        chart.post(() -> DrawChart(buffer, chart));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SystemClock.sleep(5); //延时5毫秒
                }
            }
        }).start();
    }

    /**
     * Only clears the flag; the thread ends after its current pass, and draws already posted still
     * run.
     */
    public void stop() {
        isShowWave = false;
    }

    public void DrawChart(byte[] recBytes, LineChart chart) {

        try {
            int i;
            String grp = "";
            for (i = 0; i < recBytes.length; i++)
                grp = grp + "  " + ((Integer.toString((recBytes[i] & 0xff) + 0x100, 16).substring(1)));
            byte[] ChartByte = new byte[1];
            byte[] LedPowerByte = new byte[1];
            LedPowerByte[0] = recBytes[4];
            ChartByte[0] = recBytes[5];

            //PPG信号值解析
            int chartValue = byteArrayToInt(LedPowerByte) * 128 + byteArrayToInt(ChartByte);
            int newValue = (int) (chartValue * 1.7);
            int filterValueGetStreamLP = getStreamLP(newValue);

            // Clamping keeps every value inside the fixed y-axis range set in initchart.
            if (filterValueGetStreamLP >= 2500) {
                filterValueGetStreamLP = 2500;
            } else if (filterValueGetStreamLP <= 1500) {
                filterValueGetStreamLP = 1500;
            }

            //移除头
            if (entries.size() >= 300) {
                ArrayList<Entry> shiftedEntries = new ArrayList<>();
                ArrayList<Double> tmpValue = new ArrayList<Double>();
                for (int j = 1; j < entries.size(); j++) {
                    shiftedEntries.add(new Entry(shiftedEntries.size(), entries.get(j).getY()));
                    // oldValue must stay index-aligned with entries, because it is read
                    // with the same j.
                    tmpValue.add(this.oldValue.get(j));
                }
                entries = shiftedEntries;
                this.oldValue = tmpValue;
            }
            // Butterworth is rerun over the whole kept history for each new point, so each draw
            // handles up to 300 values.
            this.oldValue.add((double) filterValueGetStreamLP);
            double value = this.oldValue.get(this.oldValue.size() - 1);
            // A single value cannot be smoothed and is plotted as it is.
            if (this.oldValue.size() > 1) {
                value = Butterworth(this.oldValue);//滤波过后的Y轴value
            }

            Entry entry = new Entry(entries.size(), (float) value);
            entries.add(entry);
            // The same dataSet is refilled and wrapped in a new LineData each frame, which
            // replaces the chart's data.
            dataSet.setValues(entries);
            LineData data = new LineData(dataSet);
            chart.setData(data);
            chart.setVisibleXRangeMinimum(100);
            chart.invalidate(); //refresh

        } catch (Exception e) {
            e.printStackTrace();
            CYLog.log("eeeeeerrr = " + e.toString());
        }

    }

    //高通滤波
    static double[] mX = {0, 0, 0, 0, 0}; // 输入缓冲区
    /**
     * mX and mY hold the last five inputs and outputs of the getStreamLP filter, and mStreamBuf is
     * a 21-slot delay line; all are static and persist across clearChartView.
     */
    static double[] mY = {0, 0, 0, 0, 0}; // 输出缓冲区
    static int mStreamBuf[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    static double mAcoef[] = {1.347408952448771e-05, 5.389635809795083e-05, 8.084453714692624e-05,
            5.389635809795083e-05, 1.347408952448771e-05
    };//分子系数
    static double mBcoef[] = {1.0, -3.6717290891619347,
            5.06799838673419, -3.1159669252017457, 0.7199103272918714
    };//分母系数

    // 计算滤波后结果  
    public static int getStreamLP(int StreamN) {
        // Shifts the input and output histories one slot, then computes y0 = Σ a[i]·x[i] − Σ
        // b[i]·y[i] for i = 1..4 plus a[0]·x[0].
        int i;
        for (i = 4; i >= 1; i--) {
            mX[i] = mX[i - 1];
            mY[i] = mY[i - 1];
        }
        mX[0] = StreamN;
        mY[0] = mAcoef[0] * mX[0];
        for (i = 1; i <= 4; i++) {
            mY[0] += (mAcoef[i] * mX[i] - mBcoef[i] * mY[i]);
        }
        // The input is delayed by 20 samples, and the filter output is subtracted from it around
        // 2000, so when the delayed sample equals the output the result is 2000.
        for (i = 20; i >= 1; i--) {
            mStreamBuf[i] = mStreamBuf[i - 1];
        }
        mStreamBuf[0] = StreamN;
        return mStreamBuf[20] + (2000 - (int) mY[0]);
    }

    // Butterworth滤波
    public static double Butterworth(ArrayList<Double> oldValue) {
        // Forward-and-backward pass over the whole history; only the last smoothed value is
        // returned.
        try {
            int i, n, k;
            int N = oldValue.size() - 1;
            double InputElec[] = new double[N + 1 + 3];
            ArrayList<Double> EcgData = new ArrayList<Double>();
            double PEletc[] = new double[N + 2];
            // The copy stops at index N−1, and the first and last values are added twice each as
            // padding, so the input is [v0, v0, v0 … vN−1, vN, vN].
            for (i = 0; i < N; i++) {
                InputElec[i + 2] = oldValue.get(i);
            }
            InputElec[0] = InputElec[1] = oldValue.get(0);
            InputElec[N + 2] = InputElec[N + 3] = oldValue.get(N);

            double wp = Math.tan(0.6034999487545987);  // 预变换后的截止频率
            double ws = wp * wp;

            // All five coefficients come from wp alone, with a1 = 2·a0 and a2 = a0.
            double a0 = ws / (1.414213562 * wp + 1.0 + ws);
            double a1 = 2.0 * a0;//系数
            double a2 = a0;
            double b1 = -2.0 * a0 + a1 / ws;
            double b2 = 1.0 - a1 - a1 / ws;

            double[] y = new double[N + 4];
            y[0] = y[1] = oldValue.get(0);
            // The forward pass starts from y[0] = y[1] = v0, so it begins without a jump.
            for (n = 2; n < N + 4; n++) {
                y[n] = a2 * InputElec[n] + a1 * InputElec[n - 1] + a0 * InputElec[n - 2] + b1 * y[n - 1] + b2 * y[n - 2];
            }
            // The backward pass is seeded from the last two forward outputs and runs with −k from
            // N−1 down to 0.
            PEletc[N] = y[N + 2];
            PEletc[N + 1] = y[N + 2 + 1];
            //反向再滤波一次
            for (k = -N + 1; k < 1; k++) {
                PEletc[-k] = (a2 * y[-k + 2] + a1 * y[-k + 3] + a0 * y[-k + 4] + b1 * PEletc[-k + 1] + b2 * PEletc[-k + 2]);
            }
            // Only PEletc[0..N−1] is kept, so with two values (N = 1) the result is PEletc[0].
            for (i = 0; i < N; i++) {
                EcgData.add(PEletc[i]);
            }
            return EcgData.get(EcgData.size() - 1).doubleValue();
        } catch (Exception e) {
            // Any failure returns the raw last value, including a one-element list, where EcgData
            // stays empty.
            CYLog.log("exexexex = " + e.toString());
            return oldValue.get(oldValue.size() - 1).doubleValue();
        }
    }

    public static int byteArrayToInt(byte[] b) {
        // Lengths 4 and 2 are read big-endian, and the 4-byte case keeps the sign of b[0]; one
        // byte is read unsigned, and any other length returns 0.
        if (b.length == 4)
            return b[0] << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
        else if (b.length == 2)
            return 0 << 24 | 0 << 16 | (b[0] & 0xff) << 8 | (b[1] & 0xff);
        else if (b.length == 1)
            return 0 << 24 | 0 << 16 | 0 << 8 | (b[0] & 0xff);
        return 0;
    }

    /**
     * Resets the drawn points and their raw history oldValue. The static filter state is kept.
     */
    public void clearChartView() {
        //重置折线图数据
        entries = new ArrayList<>();
        oldValue = new ArrayList<>();
        // The new dataSet is not attached to the chart here, so the chart keeps its old points
        // until the next DrawChart calls setData.
        dataSet = new LineDataSet(null, "");//曲线名字
        // 配置数据
        dataSet.setColor(chart.getContext().getResources().getColor(R.color.colorPrimary));//你所绘制曲线的颜色
        dataSet.setDrawCircles(false);//是否绘制拐点
        dataSet.setDrawFilled(false);//是否填充曲线下方区域
        dataSet.setFillAlpha(0);//和setDrawFilled(true);配合使用
        dataSet.setCircleRadius(0);//拐点半径
        dataSet.setLineWidth(1.5f);//线的宽度
        dataSet.setDrawValues(false);//是否显示各点的数值
        // This later call wins, so filling is on, drawn with the alpha of 0 set above.
        dataSet.setDrawFilled(true);  //是否画折线曲线和背景阴影
    }
}
