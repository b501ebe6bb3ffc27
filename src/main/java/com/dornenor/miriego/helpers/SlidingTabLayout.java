/*
 * Draws a horizontally scrolling row of text tabs bound to a ViewPager. setViewPager builds one
 * tab per page title. Tab clicks change the page, and page changes call select, which marks the
 * selected tab and scrolls it toward the centre. dispatchDraw then paints an underline under the
 * selected tab and a short divider before every tab but the first, both in colours from the
 * TabColorizer, which must be set before the first draw.
 */
package com.dornenor.miriego.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab per page title of a ViewPager; the selected one is underlined, the tabs parted by dividers.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final LinearLayout strip;
    private final Paint paint = new Paint();
    /**
     * Pixels per dp, used to scale the underline height and the divider width.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private TabColorizer tabColorizer;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as the view, so evenly weighted tabs fill it.
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes effect only for tabs built by a later setViewPager call.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    public void setViewPager(ViewPager viewPager) {
        // Rebuilds the tabs from scratch, one per adapter page; the pager must already have its
        // adapter.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(24, 24, 24, 24);
            // A per-iteration copy of the index, so each click lambda captures its own page.
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Even mode gives each tab zero width and weight 1, so the tabs split the strip
            // equally; otherwise each tab is as wide as its text.
            strip.addView(tab, distributeEvenly ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        View tab = strip.getChildAt(position);
        // Centres the tab: a 100px-wide tab at left 400 in a 300px view gives scroll x = 400 -
        // (300 - 100) / 2 = 300.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        // Forces dispatchDraw to repaint the underline under the newly selected tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab.isSelected()) {
                paint.setColor(tabColorizer.getIndicatorColor(i));
                // The underline is 3dp tall along the bottom edge and spans the tab's width.
                canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, paint);
            }
            if (i > 0) {
                paint.setColor(tabColorizer.getDividerColor(i));
                // The divider is 1dp wide at the tab's left edge and covers the middle half of the
                // height.
                canvas.drawRect(tab.getLeft(), height / 4f, tab.getLeft() + density, height * 3 / 4f, paint);
            }
        }
    }
}
