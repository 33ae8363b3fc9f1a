/*
 * Builds each tab as a frame holding its title text, with the icon drawn above it, and a badge
 * hidden until it has a count. Tabs take equal widths. A click selects the tab only when it has a
 * title, but always calls the listener, which must be set before the first click. selectIcon
 * repaints every tab, while the badge methods address a tab by its position in the order added.
 */
package com.garsavan.spap.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavan.spap.R;

import java.util.ArrayList;
import java.util.List;

/** The main screen's bottom tabs. */
public class NavigateTabBar extends LinearLayout {

    /**
     * Badge methods index this list by position, but selection compares tabIndex, so the two agree
     * only when each tab's index equals its position.
     */
    private final List<TabParam> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Kept so that a tab added later is painted with the current selection.
     */
    private int mSelectedIndex;

    public NavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(TabParam tab) {
        tab.titleView = new TextView(getContext());
        tab.titleView.setText(tab.title);
        tab.titleView.setGravity(Gravity.CENTER);
        tab.badge = new TextView(getContext());
        tab.badge.setBackgroundColor(Color.RED);
        tab.badge.setTextColor(Color.WHITE);
        tab.badge.setMinEms(1);
        tab.badge.setVisibility(GONE);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(tab.titleView);
        // The badge wraps its text and sits centred at the top of the frame, over the title.
        frame.addView(tab.badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        frame.setOnClickListener(v -> {
            if (tab.title != null) {
                selectIcon(tab.tabIndex);
            }
            mListener.onTabSelected(tab);
        });
        addView(frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        selectIcon(mSelectedIndex);
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void selectIcon(int index) {
        mSelectedIndex = index;
        for (TabParam tab : mTabs) {
            boolean selected = tab.tabIndex == index;
            // The selected tab switches to its selected icon and the primary color; the others get
            // the plain icon and grey.
            tab.titleView.setCompoundDrawablesWithIntrinsicBounds(0, selected ? tab.selectedIconResId : tab.iconResId, 0, 0);
            tab.titleView.setTextColor(getResources().getColor(selected ? R.color.cube_primary : R.color.tab_grey));
        }
    }

    // A dot: the badge without its number.
    public void setRedIMg(int index, int count) {
        setRedNum(index, count);
        // setRedNum still decides visibility, so a count of 0 hides the dot; only the text is
        // cleared.
        mTabs.get(index).badge.setText("");
    }

    public void cancelRedIMg(int index) {
        setRedNum(index, 0);
    }

    public void setRedNum(int index, int num) {
        TextView badge = mTabs.get(index).badge;
        // Counts above 99 show 99+ (for example 150), and a count of 0 or less hides the badge.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public void cancelRedNumt(int index) {
        setRedNum(index, 0);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static class ViewHolder {
        /**
         * Static, so one value is shared by every holder.
         */
        public static int lastTabIndex;
        public int tabIndex;
    }

    // A tab's icons, title (null: a tab that only opens a page), index and views.
    public static class TabParam extends ViewHolder {
        int iconResId;
        int selectedIconResId;
        String title;
        TextView titleView;
        TextView badge;

        public TabParam(int iconResId, int selectedIconResId, String title, int index) {
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.title = title;
            // This tabIndex is the value selectIcon compares against.
            tabIndex = index;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }
}
