package smart.resortuno.new_frontpage;

/**
 * A scheduled activity of the user, as the synced "schedule" holds it.
 */
public class Item_Shedule_FrontPage {
    private final int module;
    private final int item;
    private final String name;

    public Item_Shedule_FrontPage(int module, int item, String name) {
        this.module = module;
        this.item = item;
        this.name = name;
    }

    public int getModule() { return module; }

    public int getItem() { return item; }

    public String getName() { return name; }
}
