/*
 * Pairs each Tag with the single-line TextView that addTag creates. The setters change a field of
 * the tag and call pinta, which rebuilds that child's text, typeface and pressed/normal
 * background. onMeasure and onLayout both use filas, so the measured height matches how the
 * children are actually placed. lineMargin serves as both the horizontal and the vertical gap.
 */
package smart.resortuno.tag;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out left to right and wraps them into a new row when the width runs out.
 * Child i is the TextView of tag i.
 */
public class TagView extends ViewGroup {

    /**
     * Only addTag keeps tags and children aligned. A tag added straight to the list from getTags
     * has no child at its index.
     */
    private final List<Tag> tags = new ArrayList<>();
    private int lineMargin = 0;
    private OnTagClickListener onTagClickListener;

    public TagView(Context context) {
        super(context);
    }

    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
        requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(final Tag tag) {
        // The index is captured here; the click listener and pinta both use it.
        final int position = tags.size();
        float density = getResources().getDisplayMetrics().density;
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // Padding is 12dp by 6dp converted to pixels, so density 2 gives 24 px and 12 px.
        textView.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) onTagClickListener.onTagClick(position, tag);
            }
        });
        // The tag must be in the list and its child attached before pinta reads both by position.
        tags.add(tag);
        addView(textView);
        pinta(position);
    }

    /**
     * Each setter uses List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public void setTypeFace(int position, Typeface typeface) {
        tags.get(position).typeface = typeface;
        pinta(position);
    }

    public void setlayoutColor(int position, int color) {
        tags.get(position).layoutColor = color;
        pinta(position);
    }

    public void setlayoutBorderColor(int position, int color) {
        tags.get(position).layoutBorderColor = color;
        pinta(position);
    }

    public void setlayoutTextColor(int position, int color) {
        tags.get(position).tagTextColor = color;
        pinta(position);
    }

    private void pinta(int position) {
        Tag tag = tags.get(position);
        TextView textView = (TextView) getChildAt(position);
        textView.setText(tag.text);
        textView.setTypeface(tag.typeface);
        textView.setTextColor(tag.tagTextColor);
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added first because StateListDrawable picks the first match, and
        // the empty state set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, forma(tag, tag.layoutColorPress));
        background.addState(new int[]{}, forma(tag, tag.layoutColor));
        textView.setBackground(background);
    }

    private GradientDrawable forma(Tag tag, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // With the default layoutBorderSize of 0, no border is drawn.
        shape.setStroke(tag.layoutBorderSize, tag.layoutBorderColor);
        // The radius is in dp, so 4 at density 3 becomes 12 px.
        shape.setCornerRadius(tag.radius * getResources().getDisplayMetrics().density);
        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width, rows are computed against Integer.MAX_VALUE and never wrap
        // while measuring.
        boolean sin_limite = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are capped at the available width with an unbounded height, so a long tag is
        // cut to one line no wider than the view.
        measureChildren(sin_limite ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int alto = filas(sin_limite ? Integer.MAX_VALUE : width, false);
        // resolveSize applies the parent's constraints to both sides; with an exact height spec,
        // the row height is ignored.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(alto, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement uses the final width, which can differ from the width used in onMeasure.
        filas(r - l, true);
    }

    /** Places the children in rows within the width (when colocar) and returns the rows' height. */
    private int filas(int width, boolean colocar) {
        int x = 0, y = 0, alto_fila = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Because of x > 0, a row's first tag is always placed, so a tag wider than the view
            // gets a row to itself.
            if (x > 0 && x + w > width) {
                x = 0;
                y += alto_fila + lineMargin;
                alto_fila = 0;
            }
            if (colocar) child.layout(x, y, x + w, y + h);
            // Example with width 300 and margin 10: tags of width 120 land at x 0 and 130, leaving
            // x at 260. A third tag 50 wide gives 310 > 300, so it starts a new row.
            x += w + lineMargin;
            alto_fila = Math.max(alto_fila, h);
        }
        // No trailing margin is counted, and zero children give height 0.
        return y + alto_fila;
    }
}
