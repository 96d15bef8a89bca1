/*
 * A FrameLayout whose drawing can be limited to a circle of a set centre and radius. Each setter
 * stores its value and calls invalidate, so changing the radius frame by frame redraws the view
 * with the new circle.
 */
package smart.resortuno.elment_interface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, while clipping is on, draws only inside the circle of the given centre and
 * radius (the reveal animation grows the radius).
 */
public class ClipRevealFrame extends FrameLayout {
    /**
     * Reused on every draw; reset clears the previous circle before the new one is added.
     */
    private final Path path = new Path();
    private boolean clipOutLines;
    private float centerX;
    private float centerY;
    private float radius;

    public ClipRevealFrame(Context context) {
        super(context);
    }

    public void setClipOutLines(boolean clipOutLines) {
        this.clipOutLines = clipOutLines;
        invalidate();
    }

    public void setClipCenter(int x, int y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    public void setClipRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!clipOutLines) {
            super.draw(canvas);
            return;
        }
        // save and restoreToCount keep the clip from reaching whatever is drawn after this view.
        // With clipping on and a radius of 0, nothing shows.
        int save = canvas.save();
        path.reset();
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
