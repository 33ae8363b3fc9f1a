package com.garsavan.spap.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavan.spap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tabs: icon, optional title, a red dot and a number badge per tab.
 */
public class NavigateTabBar extends LinearLayout {

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mSelectedIndex;

    public NavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(TabParam param) {
        Context context = getContext();
        ViewHolder holder = new ViewHolder();
        holder.tabIndex = param.index;
        holder.param = param;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        holder.icon = new ImageView(context);
        box.addView(holder.icon, dp(28), dp(28));
        if (param.title != null) {
            holder.title = new TextView(context);
            holder.title.setText(param.title);
            holder.title.setTextSize(11);
            box.addView(holder.title);
        }
        FrameLayout tab = new FrameLayout(context);
        tab.addView(box, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder.dot = new View(context);
        holder.dot.setBackgroundColor(Color.RED);
        holder.dot.setVisibility(GONE);
        tab.addView(holder.dot, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        holder.num = new TextView(context);
        holder.num.setBackgroundColor(Color.RED);
        holder.num.setTextColor(Color.WHITE);
        holder.num.setTextSize(10);
        holder.num.setVisibility(GONE);
        tab.addView(holder.num, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        tab.setOnClickListener(v -> {
            // The middle tab (no title) only opens a page, so the highlight stays.
            if (param.title != null) {
                selectIcon(holder.tabIndex);
            }
            if (mListener != null) {
                mListener.onTabSelected(holder);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mHolders.add(holder);
        selectIcon(mSelectedIndex);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    // Changes the highlight only; the listener is not called.
    public void selectIcon(int index) {
        mSelectedIndex = index;
        for (ViewHolder h : mHolders) {
            boolean selected = h.tabIndex == index;
            h.icon.setImageResource(selected ? h.param.selectedIconResId : h.param.iconResId);
            if (h.title != null) {
                h.title.setTextColor(getResources().getColor(selected ? R.color.cube_primary : R.color.tab_grey));
            }
        }
    }

    public void setRedIMg(int index, int count) {
        mHolders.get(index).dot.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void cancelRedIMg(int index) {
        mHolders.get(index).dot.setVisibility(GONE);
    }

    public void setRedNum(int index, int num) {
        TextView badge = mHolders.get(index).num;
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public void cancelRedNumt(int index) {
        mHolders.get(index).num.setVisibility(GONE);
    }

    // Nothing to restore: the activity shows the message tab again and saves no tab index.
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static class TabParam {
        int iconResId;
        int selectedIconResId;
        String title;
        int index;

        public TabParam(int iconResId, int selectedIconResId, String title, int index) {
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.title = title;
            this.index = index;
        }
    }

    public static class ViewHolder {
        public static int lastTabIndex;
        public int tabIndex;
        TabParam param;
        ImageView icon;
        TextView title;
        View dot;
        TextView num;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }
}
