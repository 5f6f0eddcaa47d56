/*
 * Scrolls its first child by the finger's movement between touch events, keeping the scroll
 * between zero and how far the child extends past this view.
 */
package com.midarex.RevistaFutbolTotal.folioview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds content larger than itself and scrolls it in both directions as it is dragged.
 */
public class ScrollView2D extends FrameLayout {
    private float _lastX;
    private float _lastY;

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // The child is measured with no limit in either direction so it takes its full natural
        // size, which may be larger than this view; the parent's specs are ignored.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            View child = getChildAt(0);
            int maxX = Math.max(0, child.getWidth() - getWidth());
            int maxY = Math.max(0, child.getHeight() - getHeight());
            // Example: last x 100 and new x 60 add 40 to the scroll; with a child 500 wide and
            // this view 300 wide, scroll x stays within 0 to 200.
            scrollTo(clamp(getScrollX() + (int) (_lastX - event.getX()), maxX),
                    clamp(getScrollY() + (int) (_lastY - event.getY()), maxY));
        }
        // Recorded on every event, ACTION_DOWN included, so the first move is measured from where
        // the finger landed.
        _lastX = event.getX();
        _lastY = event.getY();
        // Returning true claims the gesture, so the moves that follow are delivered here.
        return true;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
