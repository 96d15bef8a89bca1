/*
 * Builds a fixed-size view holding an endless spinner, taking its Context from MenuManager.getMe()
 * rather than from a parameter.
 */
package smart.resortuno.alertas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import smart.resortuno.fragments.MenuManager;

public class Loading_Layout_Inside {

    /**
     * A width x height area with a spinning ProgressBar in its centre.
     */
    public static View Load_Simple(int width, int height) {
        Context context = MenuManager.getMe();
        RelativeLayout layout = new RelativeLayout(context);
        // Plain ViewGroup params, so width and height may be pixel sizes or the MATCH_PARENT and
        // WRAP_CONTENT constants.
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The spinner keeps its own size and sits centred whatever the area's size.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, lp);
        return layout;
    }
}
