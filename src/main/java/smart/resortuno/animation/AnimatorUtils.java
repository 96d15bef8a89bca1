/*
 * Short factories for PropertyValuesHolder objects that animate a View's alpha, scale or
 * translation; the values are keyframes in order, so alpha(0f, 1f) fades in and scaleX(1f, 1.2f,
 * 1f) swells and returns, ready to pass to ObjectAnimator.ofPropertyValuesHolder.
 */
package smart.resortuno.animation;

import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorUtils {

    public static PropertyValuesHolder alpha(float... values) {
        return PropertyValuesHolder.ofFloat(View.ALPHA, values);
    }

    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(View.SCALE_X, values);
    }

    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(View.SCALE_Y, values);
    }

    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat(View.TRANSLATION_X, values);
    }

    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, values);
    }
}
