/* Stand-in for com.androidkun's XTabLayout (not served as a jar): a scrolling row of text tabs,
   one of them selected. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final LinearLayout strip;
    private OnTabSelectedListener listener;
    private int selected = -1;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** Adds a tab; a tap selects it and tells the listener. */
    public void addTab(CharSequence text) {
        final int position = strip.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setPadding(24, 16, 24, 16);
        tab.setOnClickListener(v -> {
            setScrollPosition(position, 0, true);
            if (listener != null) {
                listener.onTabSelected(position);
            }
        });
        strip.addView(tab);
        setScrollPosition(Math.max(selected, 0), 0, true);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public TextView getTabAt(int position) {
        return (TextView) strip.getChildAt(position);
    }

    /** Scrolls to a tab and, with updateSelected, marks it selected; the listener is not told. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelected) {
        if (updateSelected) {
            selected = position;
            for (int i = 0; i < getTabCount(); i++) {
                getTabAt(i).setTextColor(i == position ? Color.RED : Color.DKGRAY);
            }
        }
        scrollTo(getTabAt(position).getLeft(), 0);
    }
}
