package smart.resortuno.new_frontpage;

/**
 * A bottom bar entry: a level-1 entry without children plus its side (1 = right, else left).
 */
public class Class_Level2Priority extends Class_Level1Priority {
    private final int position;

    public Class_Level2Priority(String name, String key_icon, int action, int itemType, int itemId, int cmsModule, int serviceType, int bubbleSize, String amplitudeKey, int serviceId, int position) {
        super(name, key_icon, action, itemType, itemId, cmsModule, -1, serviceType, bubbleSize, null, amplitudeKey, serviceId);
        this.position = position;
    }

    public int getPosition() { return position; }
}
