/*
 * Builds two splash views in code. One is a centre-cropped image from a drawable. The other is a
 * vertical centred layout holding the establishment's name and a spinner. Colours come from the
 * node's "colors" object as hex without '#', with white background and dark gray text as defaults.
 */
package smart.resortuno.selector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

public class Clase_Interface_Selector {
	/** The splash: the drawable over the whole screen. */
	public static View LoadViewSplash(Context context, int drawableId) {
		ImageView image = new ImageView(context);
		// If loading the image throws, the plain ImageView is still returned.
		try {
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(drawableId);
		} catch (Exception e) {}
		return image;
	}

	/** The loading view styled by the establishment node: its background colour, its name, a spinner. */
	public static View LoadViewComplexSplash(Context context, JsonNode node) {
		LinearLayout layout = new LinearLayout(context);
		try {
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			int background = Color.WHITE, textColor = Color.DKGRAY;
			if (node != null) {
				JsonNode colors = node.path("colors");
				// An invalid hex value throws and skips all later steps. For example, a bad
				// SPLASH_BACKGROUND_COLOR returns a layout with no background, name or spinner.
				if (colors.hasNonNull("SPLASH_BACKGROUND_COLOR")) background = Color.parseColor("#" + colors.get("SPLASH_BACKGROUND_COLOR").asText());
				if (colors.hasNonNull("SPLASH_TEXT_COLOR")) textColor = Color.parseColor("#" + colors.get("SPLASH_TEXT_COLOR").asText());
			}
			layout.setBackgroundColor(background);
			TextView name = new TextView(context);
			name.setText(node == null ? "" : node.path("name").asText(""));
			name.setTextColor(textColor);
			// setTextSize with a float uses sp units, so the size follows the user's font scale.
			name.setTextSize(22);
			name.setGravity(Gravity.CENTER);
			layout.addView(name);
			layout.addView(new ProgressBar(context));
		} catch (Exception e) {}
		return layout;
	}
}
