/*
 * Holds the front page's settings as references that are set once in the constructor. The colours
 * and background image stay as the text they were given, so any parsing falls to the code that
 * reads them, and searchBar is an int flag. The two entry lists are kept as passed, not copied, so
 * changes made to them through the getters show up in this object.
 */
package smart.resortuno.new_frontpage;

import java.util.ArrayList;

/**
 * The front page as the server sends it: background, globe colour, search icon flag and the two
 * lists of entries (level 1 = globes, level 2 = bottom bar).
 */
public class Class_New_FrontPage {
    private final String backgroundImage;
    private final String backgroundColor;
    private final String iconColor;
    private final int searchBar;
    /**
     * Level-1 entries, which may carry children of their own.
     */
    private final ArrayList<Class_Level1Priority> arrayListClass_Level1Priority;
    /**
     * Level-2 entries, each built without children and with colour -1.
     */
    private final ArrayList<Class_Level2Priority> arrayListClass_Level2Priority;

    public Class_New_FrontPage(String backgroundImage, String backgroundColor, String iconColor, int searchBar, ArrayList<Class_Level1Priority> arrayListClass_Level1Priority, ArrayList<Class_Level2Priority> arrayListClass_Level2Priority) {
        this.backgroundImage = backgroundImage;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.searchBar = searchBar;
        this.arrayListClass_Level1Priority = arrayListClass_Level1Priority;
        this.arrayListClass_Level2Priority = arrayListClass_Level2Priority;
    }

    public String getBackgroundImage() { return backgroundImage; }

    public String getBackgroundColor() { return backgroundColor; }

    public String getIconColor() { return iconColor; }

    public int getSearchBar() { return searchBar; }

    public ArrayList<Class_Level1Priority> getArrayListClass_Level1Priority() { return arrayListClass_Level1Priority; }

    public ArrayList<Class_Level2Priority> getArrayListClass_Level2Priority() { return arrayListClass_Level2Priority; }
}
