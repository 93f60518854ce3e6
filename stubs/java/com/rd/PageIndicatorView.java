// Stand-in for PageIndicatorView (com.rd): not served by the registry; only the members this app
// calls. Draws one dot per page in a row, the selected page's dot highlighted.
package com.rd;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

/**
 * Draws count dots in a row, with radius and spacing scaled by screen density, and a highlight
 * over the selected dot; setCount and setSelection clamp the selection into range. In WORM mode,
 * when the view is attached to a window, the highlight stretches from the previous dot to the new
 * one over 250 ms as progress runs from 0 to 1; otherwise it jumps there at once.
 */
public class PageIndicatorView extends View {

    private static final int UNSELECTED_COLOR = 0x66FFFFFF;
    private static final int SELECTED_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private int lastSelection;
    private float progress = 1f;
    private AnimationType animationType = AnimationType.NONE;
    private ValueAnimator animator;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selection = Math.max(0, Math.min(selection, this.count - 1));
        lastSelection = selection;
        progress = 1f;
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        position = Math.max(0, Math.min(position, count - 1));
        if (position == selection) return;
        lastSelection = selection;
        selection = position;
        if (animator != null) animator.cancel();
        if (animationType == AnimationType.WORM && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
        }
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : (int) Math.ceil(count * 2 * radius + (count - 1) * spacing);
        int height = (int) Math.ceil(2 * radius);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        float cy = getPaddingTop() + radius;
        paint.setColor(UNSELECTED_COLOR);
        for (int i = 0; i < count; i++) canvas.drawCircle(dotX(i), cy, radius, paint);
        // The highlight's leading edge reaches the new dot in the first half, the trailing edge
        // follows in the second half; at the end it is a circle on the selected dot.
        float from = dotX(lastSelection);
        float to = dotX(selection);
        float head = from + (to - from) * Math.min(1f, progress * 2);
        float tail = from + (to - from) * Math.max(0f, progress * 2 - 1);
        paint.setColor(SELECTED_COLOR);
        canvas.drawRoundRect(Math.min(head, tail) - radius, cy - radius,
                Math.max(head, tail) + radius, cy + radius, radius, radius, paint);
    }

    private float dotX(int index) {
        return getPaddingLeft() + radius + index * (2 * radius + spacing);
    }
}
