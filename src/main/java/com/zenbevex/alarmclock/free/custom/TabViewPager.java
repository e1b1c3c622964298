/*
 * Builds a tab bar of three icons above a thin sliding indicator and links it to a ViewPager. init
 * pins the indicator along the bottom and lays the icons out in equal-width slots, tinting the one
 * whose index equals shareUntil.getPage(). setViewPager opens that page, gives the indicator one
 * column per adapter page, and listens for scrolls and selections. During a swipe the indicator
 * follows the finger, the tints follow the selected page, and each selected page is passed to
 * shareUntil.putPage. Clicking an icon selects its page, which needs setViewPager to have run
 * first, because onClick uses the stored pager.
 */
package com.zenbevex.alarmclock.free.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

public class TabViewPager extends RelativeLayout implements View.OnClickListener {

    private ViewRun viewRun;
    private ImageView[] arrImage;
    private ViewPager viewPager;
    private ShareUntil shareUntil;

    public TabViewPager(Context context) {
        super(context);
        init();
    }

    public TabViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        shareUntil = new ShareUntil(getContext());
        setBackgroundColor(Color.WHITE);
        viewRun = new ViewRun(getContext());
        // The indicator is 1 dp tall and pinned to the bottom edge. It is added first, so the icon
        // row added next is drawn over it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OtherUntil.dpToPixel(getContext(), 1));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(viewRun, layoutParams);

        int[] arrayIcon = {R.drawable.ic_alarm, R.drawable.ic_timer, R.drawable.ic_time_down};
        arrImage = new ImageView[arrayIcon.length];

        LinearLayout layout = new LinearLayout(getContext());
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(layout, layoutParams);
        LinearLayout.LayoutParams params;
        for (int i = 0; i < arrayIcon.length; i++) {
            arrImage[i] = new ImageView(getContext());
            // Each icon's id is its index, which onClick uses to map a clicked view back to a page
            // number.
            arrImage[i].setId(i);
            // A zero width with weight 1 splits the row evenly among the icons.
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            int padding = OtherUntil.dpToPixel(getContext(), 12);
            arrImage[i].setPadding(padding, padding, padding, padding);
            layout.addView(arrImage[i], params);
            arrImage[i].setImageResource(arrayIcon[i]);
            if (i == shareUntil.getPage()) {
                arrImage[i].setColorFilter(Color.parseColor("#0fc5a5"));
            } else {
                arrImage[i].setColorFilter(Color.parseColor("#101010"));
            }
            arrImage[i].setOnClickListener(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setCurrentItem(shareUntil.getPage());
        // The indicator's column count follows the adapter's page count, not the number of icons,
        // and the pager must already have an adapter.
        viewRun.setNumCol(viewPager.getAdapter().getCount());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page and the fraction scrolled toward the next page, so the indicator
                // slides continuously during a swipe.
                viewRun.setLeft(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                shareUntil.putPage(position);
                for (int i = 0; i < arrImage.length; i++) {
                    if (position == i) {
                        arrImage[i].setColorFilter(Color.parseColor("#0fc5a5"));
                    } else {
                        arrImage[i].setColorFilter(Color.parseColor("#101010"));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < arrImage.length; i++) {
            // Selecting a page fires onPageSelected above, which stores the page and updates the
            // tints; tapping the current page does nothing.
            if (v.getId() == arrImage[i].getId()) {
                if (viewPager.getCurrentItem() != i) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }
}
