// Stand-in for npwidget's line chart settings and data.
package npwidget.nopointer.chart.npChartLineView;

import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.chart.LineType;
import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;

public class NpChartLineBean {
    int xAxisLineColor = 0xFFAAAAAA;
    boolean showXAxis = true;
    int labelTextColor = 0xFFAAAAAA;
    float labelTextSize = 24;
    boolean showLabels = true;
    float labelSpaceWidth = 120;
    NpShowDataType showDataType = NpShowDataType.Equal;
    float topHeight;
    float bottomHeight = 40;
    float minY;
    float maxY = 100;
    NpSelectStyle npSelectStyle = NpSelectStyle.VERTICAL_LINE;
    float selectLineWidth = 2;
    int selectLineColor = 0xFFDDDDDD;
    NpChartLineType npChartLineType = NpChartLineType.LINE;
    LineType lineType = LineType.Polyline;
    NpSelectMode npSelectMode;
    List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
    List<String> npLabelList = new ArrayList<>();

    public void setXAxisLineColor(int xAxisLineColor) {
        this.xAxisLineColor = xAxisLineColor;
    }

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /** Distance between points (and their labels) with NpShowDataType.Slide. */
    public void setLabelSpaceWidth(float labelSpaceWidth) {
        this.labelSpaceWidth = labelSpaceWidth;
    }

    public void setShowDataType(NpShowDataType showDataType) {
        this.showDataType = showDataType;
    }

    /** Space above the plot. */
    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    /** Space below the plot, for the labels. */
    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setNpSelectStyle(NpSelectStyle npSelectStyle) {
        this.npSelectStyle = npSelectStyle;
    }

    public void setSelectLineWidth(float selectLineWidth) {
        this.selectLineWidth = selectLineWidth;
    }

    public void setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
    }

    public void setNpChartLineType(NpChartLineType npChartLineType) {
        this.npChartLineType = npChartLineType;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public void setNpSelectMode(NpSelectMode npSelectMode) {
        this.npSelectMode = npSelectMode;
    }

    public void setNpChartLineDataBeans(List<NpChartLineDataBean> npChartLineDataBeans) {
        this.npChartLineDataBeans = npChartLineDataBeans;
    }

    public void setNpLabelList(List<String> npLabelList) {
        this.npLabelList = npLabelList;
    }
}
