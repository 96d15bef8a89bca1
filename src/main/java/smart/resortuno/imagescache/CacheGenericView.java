package smart.resortuno.imagescache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Loads a server image by id as the background of a target view. */
public class CacheGenericView extends View {

	public CacheGenericView(Context context) {
		super(context);
	}

	public void setImageByIdTemplate(final View target, Context context, String id, int tamanio, int width, int height, int animacion,
			boolean cache, int modo, int escala, int tipo, String key, int extra1, int extra2) {
		if (target == null) return;
		CacheImageView.loadBitmap(id, bitmap -> target.setBackground(new BitmapDrawable(target.getResources(), bitmap)));
	}
}
