// Stand-in for npBase's rich text builder.
package npBase.BaseCommon.util.txt;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class RichTextUtils {

    /** Shows the items in order: a RichTextBean as styled, clickable text, anything else as plain text. */
    public static void buildContent(TextView textView, List<Object> items) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (Object item : items) {
            if (!(item instanceof RichTextBean)) {
                sb.append(String.valueOf(item));
                continue;
            }
            RichTextBean bean = (RichTextBean) item;
            int start = sb.length();
            sb.append(bean.text);
            sb.setSpan(new RelativeSizeSpan(bean.textScale), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (bean.clickListener != null) {
                        bean.clickListener.onClick(bean);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(bean.textColor != null ? bean.textColor : ds.linkColor);
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
