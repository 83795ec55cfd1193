package com.meldeto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * PagerContainer: A layout that displays a ViewPager with its children that are outside
 * the typical pager bounds.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private boolean isDragging = false;
    private Point center = new Point();
    private Point touchOrigin = new Point();

    /**
     * @param context associated context
     */
    public PagerContainer(Context context) {
        super(context);
        initView();
    }

    /**
     * @param context associated context
     * @param attrs Attributes
     */
    public PagerContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * @param context associated context
     * @param attrs Attributes
     * @param defStyle Style Theme
     */
    public PagerContainer(final Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Initialize the view
     */
    private void initView() {
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);

        // Render this view on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Page change callback with the new scroll state.
     * @param state int: New scroll state.
     */
    @Override
    public void onPageScrollStateChanged(final int state) {
        // Any non-idle state, including settling after release, keeps the page-scroll callback
        // redrawing until the pager comes to rest.
        isDragging = state != ViewPager.SCROLL_STATE_IDLE;
    }

    /**
     * Page change callback invoked while the current page is scrolled.
     * @param position int: Position index of the first page currently being displayed.
     * @param positionOffset float: Value indicating the offset from the page at position.
     * @param positionOffsetPixels int: Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {
        if (isDragging) {
            //Only redraw while the ViewPager is not idle.
            invalidate();
        }
    }

    /**
     * Page change callback that is not used by this container.
     * @param position int value passed by the ViewPager.
     */
    @Override
    public void onPageSelected(final int position) {
    }

    /**
     * @return The ViewPager associated with this container.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        try {
            // The first child must be a ViewPager. A wrong type or a missing child fails here or
            // on the next line, and both are reported as IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);

            //PagerContainer will handle the drawing of ViewPager
            viewPager.setOnPageChangeListener(this);

        } catch (final Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Half the current size, so a 1080x600 container has its center at (540, 300); every touch
        // is moved relative to this point.
        center.x = w / 2;
        center.y = h / 2;
    }

    /**
     * This method is called when a touch event is dispatched to this view.
     * @param ev The MotionEvent object containing full information about the event.
     * @return the result of dispatching the event to the ViewPager
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The origin is taken only on ACTION_DOWN, so every later event of the gesture is
            // shifted by the same offset and drag distances are kept. With a down at (100, 50) and
            // center (540, 300), a move to (160, 50) arrives at (600, 300).
            touchOrigin.x = (int) ev.getX();
            touchOrigin.y = (int) ev.getY();
        }

        //Translate touch event to viewPager's center
        ev.offsetLocation(center.x - touchOrigin.x, center.y - touchOrigin.y);

        // viewPager is set only in onFinishInflate, so this container has to be inflated from a
        // layout before any touch reaches it.
        return viewPager.dispatchTouchEvent(ev);
    }
}
