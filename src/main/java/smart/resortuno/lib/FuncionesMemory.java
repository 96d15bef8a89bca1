/*
 * Two recursive walks that free a view tree's drawables. Each call catches its own exceptions, so
 * one failing child does not stop its siblings.
 */
package smart.resortuno.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class FuncionesMemory {

	public static void nullViewDrawablesRecursive(View view) {
		if (view == null) return;
		try {
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) nullViewDrawablesRecursive(group.getChildAt(i));
			}
			// Children are cleared before the view's own background and, for an ImageView, its
			// image.
			view.setBackground(null);
			if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
		} catch (Exception e) {
		}
	}

	public static void unbindDrawables(View view) {
		if (view == null) return;
		try {
			if (view.getBackground() != null) view.getBackground().setCallback(null);
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) unbindDrawables(group.getChildAt(i));
				// Children are unbound before removeAllViews detaches them; AdapterView is skipped
				// because it throws on removeAllViews.
				group.removeAllViews();
			}
		} catch (Exception e) {
		}
	}
}
