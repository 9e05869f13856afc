// Stand-in for the JPTabBar bottom tab bar: icon+title tabs, kept in step with a ViewPager.
package com.jpeng.jptabbar;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Builds its first tabs from the host Activity's fields marked @Titles, @NorIcons and @SeleIcons. */
public class JPTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * These title colours are fixed, as are the 10sp titles and 24dp icons in generate(), and the
     * AttributeSet goes only to LinearLayout. JPTabBar reads its colours and sizes from its XML
     * attributes.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF333333;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private int[] titles = new int[0];
    private int[] normalIcons = new int[0];
    private int[] selectedIcons = new int[0];
    private int selectPosition;
    private ViewPager container;
    private OnTabSelectListener tabListener;
    private Typeface typeface;
    private boolean gradientEnable = true;
    private boolean pageAnimateEnable;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readHostFields(context);
        generate();
    }

    private void readHostFields(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        for (Field f : context.getClass().getDeclaredFields()) {
            if (f.getType() != int[].class) {
                continue;
            }
            try {
                f.setAccessible(true);
                int[] value = (int[]) f.get(Modifier.isStatic(f.getModifiers()) ? null : context);
                if (f.isAnnotationPresent(Titles.class)) {
                    titles = value;
                } else if (f.isAnnotationPresent(NorIcons.class)) {
                    normalIcons = value;
                } else if (f.isAnnotationPresent(SeleIcons.class)) {
                    selectedIcons = value;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void setNormalIcons(int... icons) {
        normalIcons = icons;
    }

    public void setSelectedIcons(int... icons) {
        selectedIcons = icons;
    }

    public void setTitles(int... titleIds) {
        titles = titleIds;
    }

    /** Drops every tab and the icons and titles they were built from. */
    public void resetClear() {
        titles = new int[0];
        normalIcons = new int[0];
        selectedIcons = new int[0];
        selectPosition = 0;
        removeAllViews();
    }

    /** (Re)builds one tab per icon from the icons and titles set. */
    public void generate() {
        removeAllViews();
        int pad = dp(4);
        for (int i = 0; i < normalIcons.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.addView(new ImageView(getContext()), new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            title.setTypeface(typeface);
            if (i < titles.length) {
                title.setText(titles[i]);
            }
            title.setVisibility(title.getText().toString().trim().isEmpty() ? GONE : VISIBLE);
            tab.addView(title);
            int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectTab(Math.min(selectPosition, Math.max(0, normalIcons.length - 1)));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Tapping a tab plays no animation here, whereas JPTabBar plays the one set by its TabAnimate
     * attribute.
     */
    private void onTabClick(int index) {
        if (tabListener != null && tabListener.onInterruptSelect(index)) {
            return;
        }
        if (container != null && container.getCurrentItem() != index) {
            container.setCurrentItem(index, pageAnimateEnable); // onPageSelected selects the tab
        } else {
            onPageSelected(index);
        }
    }

    /** Shows tab index as selected, without calling the listener. */
    public void setSelectTab(int index) {
        selectPosition = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == index;
            int[] icons = selected && i < selectedIcons.length ? selectedIcons : normalIcons;
            ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setTabListener(OnTabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    /** Tabs and pager pages follow each other from now on. */
    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(this);
    }

    public void setTabTypeFace(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) ((LinearLayout) getChildAt(i)).getChildAt(1)).setTypeface(typeface);
        }
    }

    /** Whether the two titles fade between their colours while the pager is dragged. */
    public void setGradientEnable(boolean gradientEnable) {
        this.gradientEnable = gradientEnable;
    }

    /** Whether a tapped tab scrolls the pager smoothly to its page. */
    public void setPageAnimateEnable(boolean pageAnimateEnable) {
        this.pageAnimateEnable = pageAnimateEnable;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (!gradientEnable || offset == 0 || position + 1 >= getChildCount()) {
            return;
        }
        // Only the two title colours blend here, and the icons switch only when setSelectTab runs.
        // JPTabBar also fades between each tab's normal and selected icon while the pager is
        // dragged.
        title(position).setTextColor((int) argb.evaluate(offset, SELECTED_COLOR, NORMAL_COLOR));
        title(position + 1).setTextColor((int) argb.evaluate(offset, NORMAL_COLOR, SELECTED_COLOR));
    }

    private TextView title(int index) {
        return (TextView) ((LinearLayout) getChildAt(index)).getChildAt(1);
    }

    @Override
    public void onPageSelected(int position) {
        setSelectTab(position);
        if (tabListener != null) {
            tabListener.onTabSelect(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
