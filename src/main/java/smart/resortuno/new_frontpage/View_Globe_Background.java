/*
 * Draws an anti-aliased filled circle centred in the view. The radius is half the shorter side, so
 * a 200 x 120 view gets radius 60. The constructor's size is set as RelativeLayout layout
 * parameters.
 */
package smart.resortuno.new_frontpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A filled circle of the given colour, as large as fits in w x h.
 */
public class View_Globe_Background extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public View_Globe_Background(Context context, int width, int height, int color) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
