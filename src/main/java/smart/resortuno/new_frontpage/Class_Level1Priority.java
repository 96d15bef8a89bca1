/*
 * Carries one front page entry as a plain value object built in a single constructor call. Most
 * fields are final, and only action and color can change after construction. The children list is
 * stored exactly as given, possibly null, and its getter returns that same list rather than a
 * copy.
 */
package smart.resortuno.new_frontpage;

import java.util.ArrayList;

/**
 * One front page entry (a globe). key_icon is the image id; children, when present, open the arc
 * menu instead of running the action.
 */
public class Class_Level1Priority {
    private final String name;
    private final String key_icon;
    private int action;
    private final int itemType;
    private final int itemId;
    private final int cmsModule;
    /**
     * Mutable, unlike most fields; Class_Level2Priority passes -1 here.
     */
    private int color;
    private final int serviceType;
    private final int bubbleSize;
    /**
     * Null for entries built without children, such as bottom bar entries.
     */
    private final ArrayList<Class_Level1Priority> children;
    private final String amplitudeKey;
    private final int serviceId;

    public Class_Level1Priority(String name, String key_icon, int action, int itemType, int itemId, int cmsModule, int color, int serviceType, int bubbleSize, ArrayList<Class_Level1Priority> children, String amplitudeKey, int serviceId) {
        this.name = name;
        this.key_icon = key_icon;
        this.action = action;
        this.itemType = itemType;
        this.itemId = itemId;
        this.cmsModule = cmsModule;
        this.color = color;
        this.serviceType = serviceType;
        this.bubbleSize = bubbleSize;
        this.children = children;
        this.amplitudeKey = amplitudeKey;
        this.serviceId = serviceId;
    }

    public String getName() { return name; }

    public String getKey_icon() { return key_icon; }

    public int getAction() { return action; }

    /**
     * One of only two setters, so an entry's action can be replaced after the front page has been
     * built.
     */
    public void setAction(int action) { this.action = action; }

    public int getItemType() { return itemType; }

    public int getItemId() { return itemId; }

    public int getCmsModule() { return cmsModule; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public int getServiceType() { return serviceType; }

    public int getBubbleSize() { return bubbleSize; }

    /**
     * The getter name differs from the field it returns, which is children.
     */
    public ArrayList<Class_Level1Priority> getArrayListClass_Level1Priority() { return children; }

    public String getAmplitudeKey() { return amplitudeKey; }

    public int getServiceId() { return serviceId; }
}
