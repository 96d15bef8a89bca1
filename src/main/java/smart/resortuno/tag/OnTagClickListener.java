/*
 * Tap callback for a tag, giving its index and the Tag object.
 */
package smart.resortuno.tag;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
