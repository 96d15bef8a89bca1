package smart.resortuno.moduloUserSync;

/**
 * An event of the user's synced "events".
 */
public class Event {
    private final int id;
    private final String name;

    public Event(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getid() { return id; }

    public String getname() { return name; }
}
