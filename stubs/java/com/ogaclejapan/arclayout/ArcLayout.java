package com.ogaclejapan.arclayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ArcLayout library (com.ogaclejapan.arclayout), which is not available here.
 * Lays its children out for real on a circle around the layout's centre: each child's centre at
 * axisRadius from it, at its LayoutParams.angle in degrees (0 = right, clockwise as on screen).
 * Without free angles the children are spread evenly around the circle.
 */
public class ArcLayout extends ViewGroup {
    private boolean freeAngle;
    private int axisRadius;
    private int radius;

    public ArcLayout(Context context) {
        super(context);
    }

    public void setFreeAngle(boolean freeAngle) {
        this.freeAngle = freeAngle;
        requestLayout();
    }

    public void setAxisRadius(int axisRadius) {
        this.axisRadius = axisRadius;
        requestLayout();
    }

    /** Outer radius of the arc; children sit at half of it when no axis radius is set. */
    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int size = 2 * (axisRadius > 0 ? axisRadius : radius);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        int distance = axisRadius > 0 ? axisRadius : radius / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float angle = freeAngle ? ((LayoutParams) child.getLayoutParams()).angle : 360f * i / count;
            double rad = Math.toRadians(angle);
            int x = Math.round((float) (cx + distance * Math.cos(rad)));
            int y = Math.round((float) (cy + distance * Math.sin(rad)));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public float angle;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
