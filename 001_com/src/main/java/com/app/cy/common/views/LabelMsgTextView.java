package com.app.cy.common.views;

import android.content.Context;
import android.widget.TextView;

/**
 * One finding of the ECG report: "index. label", then its advice.
 */
public class LabelMsgTextView extends TextView {

    /** false for the line that is not a finding (all is well) */
    public boolean isExistLabel = true;

    /** the label's text */
    public String labelInfo;

    public LabelMsgTextView(Context context) {
        super(context);
        setPadding(0, 8, 0, 8);
    }

    public LabelMsgTextView labelMsg(int index, int labelRes, int msgRes) {
        labelInfo = getContext().getString(labelRes);
        setText(index + ". " + labelInfo + "\n" + getContext().getString(msgRes));
        return this;
    }

    public LabelMsgTextView labelMsg(int labelRes, int msgRes) {
        labelInfo = getContext().getString(labelRes);
        setText(labelInfo + "\n" + getContext().getString(msgRes));
        return this;
    }

    public LabelMsgTextView setExistLabel(boolean existLabel) {
        isExistLabel = existLabel;
        return this;
    }
}
