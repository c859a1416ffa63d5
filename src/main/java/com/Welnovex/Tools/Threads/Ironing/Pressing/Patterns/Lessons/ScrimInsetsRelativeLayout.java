/*
 * A RelativeLayout that paints a drawable over the inset strips at its four edges. The drawable is
 * read from the insetForeground attribute at construction. fitSystemWindows keeps a copy of the
 * insets and switches drawing on when a drawable exists, and draw paints the four strips over the
 * children. Attach and detach set and clear the drawable's callback, so redraw requests work only
 * while attached.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScrimInsetsRelativeLayout extends RelativeLayout {
    private Drawable scrim;
    private Rect bounds = new Rect();
    /**
     * Null before the first fitSystemWindows call, so draw paints nothing until then.
     */
    private Rect insets;
    private OnInsetsCallback insetsCallback;

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Reuses the FrameLayout styleable, so all three layouts read the same attribute.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if (attributes == null) {
            return;
        }
        scrim = attributes.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        attributes.recycle();
        // Drawing stays off until fitSystemWindows supplies insets and a drawable is present.
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Strips are painted after the children, so they overlay them.
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrim != null) {
            int savedCount = canvas.save();
            // The scroll offset is undone so the strips stay at the visible edges while content
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());
            bounds.set(0, 0, width, insets.top);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            bounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            // Side strips cover only the span between the top and bottom insets, so corners are
            // not painted twice. Example: a 1080x2160 view with insets top 96, bottom 0, left 0,
            // right 0 paints rows 0 to 96 only, with an empty bottom strip and empty side strips.
            bounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            bounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            canvas.restoreToCount(savedCount);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        this.insets = new Rect(insets);
        setWillNotDraw(scrim == null);
        ViewCompat.postInvalidateOnAnimation(this);
        // Because super is not called, the insets never become padding; true marks them as
        // consumed.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrim != null) {
            scrim.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrim != null) {
            scrim.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public interface OnInsetsCallback {
    }
}
