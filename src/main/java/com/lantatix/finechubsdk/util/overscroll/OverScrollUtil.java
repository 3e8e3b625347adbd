package com.lantatix.finechubsdk.util.overscroll;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

/**
 * Bounce ("over-scroll") effect for horizontal scroll views: a drag past either end moves the
 * content along with the finger at a third of the distance, and on release it springs back.
 * While the content is pulled past an end its parents may not take the touch (so a
 * pull-to-refresh around it does not start from that drag).
 */
public final class OverScrollUtil {
    public static final float DRAG_RATIO = 1f / 3f;
    public static final long BOUNCE_BACK_MS = 300L;

    private OverScrollUtil() {
    }

    public static void setUpOverScroll(final HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new BounceTouchListener(scrollView));
    }

    static final class BounceTouchListener implements View.OnTouchListener {
        private final HorizontalScrollView scrollView;
        private float lastX;
        private boolean dragging;

        BounceTouchListener(HorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        private View content() {
            return scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : null;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View content = content();
            if (content == null) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    boolean atStart = !scrollView.canScrollHorizontally(-1);
                    boolean atEnd = !scrollView.canScrollHorizontally(1);
                    float offset = content.getTranslationX();
                    if (dragging || (atStart && dx > 0) || (atEnd && dx < 0)) {
                        float next = offset + dx * DRAG_RATIO;
                        // moving back past the rest position hands the touch back to scrolling
                        if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) next = 0;
                        content.setTranslationX(next);
                        dragging = next != 0;
                        disallowParents(dragging);
                        return dragging;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    disallowParents(false);
                    if (content.getTranslationX() != 0) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, 0f);
                        animator.setDuration(BOUNCE_BACK_MS);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.start();
                    }
                    boolean consumed = dragging;
                    dragging = false;
                    return consumed;
                default:
                    return false;
            }
        }

        private void disallowParents(boolean disallow) {
            ViewParent parent = scrollView.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
