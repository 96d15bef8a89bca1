package smart.resortuno.bookings;

/** A comment of the summary: image id of its author, type (0 guest, 1 staff), text. */
public class Class_Comment {

    private String image, text;
    private int type;

    public Class_Comment(String image, int type, String text) {
        this.image = image;
        this.type = type;
        this.text = text;
    }

    public String getImage() { return image; }
    public int getType() { return type; }
    public String getText() { return text; }
}
