package smart.resortuno.tag;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * A category tag: its text and the look TagView draws it with.
 */
public class Tag {

    public String text;
    public Typeface typeface;
    public int tagTextColor = Color.BLACK;
    public int layoutColor = Color.TRANSPARENT;
    public int layoutColorPress = Color.LTGRAY;
    public int layoutBorderColor = Color.BLACK;
    public int layoutBorderSize = 0;
    public float radius = 0f;

    public Tag(String text) {
        this.text = text;
    }
}
