/*
 * Creates Android views in code from an integer type code, a size, margins and one alignment
 * value, so screens can be assembled without XML layouts. Every public builder delegates to one
 * private factory, which picks the view class and the layout params that match the parent it will
 * join. An alignment of -1 means that no gravity and no rule are applied. The two key-based
 * builders then style the new view with a template image, a background or text attributes looked
 * up by key.
 */
package smart.resortuno.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.modulos.Funciones_Utilidades;

/**
 * Builds views in code. Types: 0 vertical / 8 horizontal LinearLayout, 1 RelativeLayout, 2 TextView,
 * 4 CacheImageView, 11 vertical / 12 horizontal LinearLayout placed in a RelativeLayout (align = a RelativeLayout rule).
 */
public class Utils_componets_View {

	/**
	 * Every alignment use is guarded by align >= 0, so -1 is the no-alignment value.
	 */
	private static View build(int type, Context context, int width, int height, int left, int top, int right, int bottom, int align) {
		View view;
		switch (type) {
			// These four codes share the LinearLayout path and differ only in orientation and in
			// the kind of params they get below.
			case 0: case 8: case 11: case 12:
				LinearLayout linear = new LinearLayout(context);
				linear.setOrientation(type == 8 || type == 12 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
				// Only codes 0 and 8 use align as gravity for their children; for 11 and 12 the
				// same value is used further down as a RelativeLayout rule.
				if (type < 11 && align >= 0) linear.setGravity(align);
				view = linear;
				break;
			case 1:
				RelativeLayout relative = new RelativeLayout(context);
				if (align >= 0) relative.setGravity(align);
				view = relative;
				break;
			case 2:
				view = new TextView(context);
				break;
			case 4:
				view = new CacheImageView(context);
				break;
			// Unlisted codes, such as 3 or 5, fall back to a bare View, which still gets a size
			// and margins.
			default:
				view = new View(context);
		}
		ViewGroup.MarginLayoutParams params;
		// The params class must match the parent: codes 11 and 12 are meant to sit in a
		// RelativeLayout, and every other code gets LinearLayout params.
		if (type == 11 || type == 12) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
			// For example, align = RelativeLayout.CENTER_IN_PARENT centres the layout inside its
			// RelativeLayout parent.
			if (align >= 0) relativeParams.addRule(align);
			params = relativeParams;
		} else {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
			// Text and image views use align as their own gravity within the parent LinearLayout,
			// not as gravity for their content.
			if ((type == 2 || type == 4) && align >= 0) linearParams.gravity = align;
			params = linearParams;
		}
		// Both params kinds extend MarginLayoutParams, so the margins are applied the same way
		// here.
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
		return view;
	}

	public static View getView(int type, Context context, int width, int height) {
		return build(type, context, width, height, 0, 0, 0, 0, -1);
	}

	public static View getView(int type, Context context, int width, int height, int align) {
		return build(type, context, width, height, 0, 0, 0, 0, align);
	}

	public static View getView_Margen(int type, Context context, int width, int height, int left, int top, int right, int bottom) {
		return build(type, context, width, height, left, top, right, bottom, -1);
	}

	public static View getView_MargenAlign(int type, Context context, int width, int height, int left, int top, int right, int bottom, int align) {
		return build(type, context, width, height, left, top, right, bottom, align);
	}

	/** Type 4: shows the image of key (template image key or image id); other types: key's template background. */
	public static View getView_Key_MargenFull(int type, Context context, int width, int height, String key, int mode, int left, int top, int right, int bottom, int align) {
		View view = build(type, context, width, height, left, top, right, bottom, align);
		// For an image view, the key is turned into an image id and loaded at the requested width
		// and height.
		if (view instanceof CacheImageView) {
			((CacheImageView) view).setImageById_Mode(context, Funciones_Utilidades.ObtenerIdImagenForKey(context, key), 0, width, height, 0, true, mode, 0, 0, 0, 0, false);
		} else if (key != null) {
			Funciones_Utilidades.Obtener_Image_Template(context, view, mode, key, 0, width, height, 0, 0);
		}
		return view;
	}

	public static View getView_Key_Margen_Font_Limit(int type, Context context, String text, int width, int height, String keyBackground, int modeBackground,
			int left, int top, int right, int bottom, int align, String keyFont, int gravityText, int maxLines, boolean ellipsize) {
		View view = build(type, context, width, height, left, top, right, bottom, align);
		// The background is set first, and the text attributes are then applied on top of it.
		if (keyBackground != null) Funciones_Utilidades.Obtener_Image_Template(context, view, modeBackground, keyBackground, 0, width, height, 0, 0);
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			Funciones_Utilidades.Pon_Atributos_texto_Full(text, context, keyFont, textView, 4, gravityText, left, top, right, bottom);
			// A value of 0 or less leaves the TextView's line limit as it was.
			if (maxLines > 0) textView.setMaxLines(maxLines);
			// The end ellipsis only shows when the text is cut short, for example by maxLines.
			if (ellipsize) textView.setEllipsize(TextUtils.TruncateAt.END);
		}
		return view;
	}
}
