/*
 * Plain mutable header state, read by Gestion_Header_Animation.setHeader each time the header is
 * built or updated; changing a field alters nothing on screen until UpdateHeaderAnimation is
 * called with this object, which also finds the header view through ID_HEADER_ANIMATION.
 */
package smart.resortuno.bookings;

/**
 * What the summary header shows: three status image keys (null hides an image), title, subtitle,
 * which dots animate, which layout (three images with two dots, or images 1 and 3 around a
 * centre dot) and which dots are shown, and the id of the header view.
 */
public class Class_Header_Animation {

    /**
     * Template image keys; image 2 appears only in the three-image layout, images 1 and 3 in both,
     * and a key equal to the one already shown is not loaded again.
     */
    private String BOOKING_IMAGE_STATUS_1, BOOKING_IMAGE_STATUS_2, BOOKING_IMAGE_STATUS_3;
    /**
     * The subtitle row is hidden when its text fails Utils.checkStr; the title row always stays.
     */
    private String BOOKING_TEXT_STATUS_TITLE, BOOKING_TEXT_STATUS_SUBTITLE;
    /**
     * Started dots fade in turn without end and are shown even when their visible flag is false;
     * stopping clears the running fades.
     */
    private boolean BOOKING_START_ANIMATIONDOTS_1, BOOKING_START_ANIMATIONDOTS_2, BOOKING_START_ANIMATIONDOTS_CENTER;
    /**
     * Visibility of header children 0 and 1, set independently, so both true shows both rows and
     * both false shows neither.
     */
    private boolean BOOKING_VISIBLE_LAYOUT_3_IMAGEN, BOOKING_VISIBLE_LAYOUT_2_IMAGEN;
    /**
     * Visible dots that are not started stay still at full opacity.
     */
    private boolean BOOKING_VISIBLE_ANIMATIONDOTS_1, BOOKING_VISIBLE_ANIMATIONDOTS_2, BOOKING_VISIBLE_ANIMATIONDOTS_CENTER;
    /**
     * Must equal the id given to getViewHeaderSumaryBooking, since UpdateHeaderAnimation looks the
     * header up with findViewById.
     */
    private int ID_HEADER_ANIMATION;

    /**
     * Parameters map in order to the fields: three image keys, title, subtitle, three start flags,
     * the two layout flags, three visible flags, then the id.
     */
    public Class_Header_Animation(String image_1, String image_2, String image_3, String title, String subtitle,
                                  boolean start_1, boolean start_2, boolean start_center, boolean layout_3, boolean layout_2,
                                  boolean visible_1, boolean visible_2, boolean visible_center, int id) {
        BOOKING_IMAGE_STATUS_1 = image_1;
        BOOKING_IMAGE_STATUS_2 = image_2;
        BOOKING_IMAGE_STATUS_3 = image_3;
        BOOKING_TEXT_STATUS_TITLE = title;
        BOOKING_TEXT_STATUS_SUBTITLE = subtitle;
        BOOKING_START_ANIMATIONDOTS_1 = start_1;
        BOOKING_START_ANIMATIONDOTS_2 = start_2;
        BOOKING_START_ANIMATIONDOTS_CENTER = start_center;
        BOOKING_VISIBLE_LAYOUT_3_IMAGEN = layout_3;
        BOOKING_VISIBLE_LAYOUT_2_IMAGEN = layout_2;
        BOOKING_VISIBLE_ANIMATIONDOTS_1 = visible_1;
        BOOKING_VISIBLE_ANIMATIONDOTS_2 = visible_2;
        BOOKING_VISIBLE_ANIMATIONDOTS_CENTER = visible_center;
        ID_HEADER_ANIMATION = id;
    }

    /**
     * Setters let one object be reused across status changes: change the fields, then pass it to
     * UpdateHeaderAnimation.
     */
    public String getBOOKING_IMAGE_STATUS_1() { return BOOKING_IMAGE_STATUS_1; }
    public void setBOOKING_IMAGE_STATUS_1(String v) { BOOKING_IMAGE_STATUS_1 = v; }
    public String getBOOKING_IMAGE_STATUS_2() { return BOOKING_IMAGE_STATUS_2; }
    public void setBOOKING_IMAGE_STATUS_2(String v) { BOOKING_IMAGE_STATUS_2 = v; }
    public String getBOOKING_IMAGE_STATUS_3() { return BOOKING_IMAGE_STATUS_3; }
    public void setBOOKING_IMAGE_STATUS_3(String v) { BOOKING_IMAGE_STATUS_3 = v; }
    public String getBOOKING_TEXT_STATUS_TITLE() { return BOOKING_TEXT_STATUS_TITLE; }
    public void setBOOKING_TEXT_STATUS_TITLE(String v) { BOOKING_TEXT_STATUS_TITLE = v; }
    public String getBOOKING_TEXT_STATUS_SUBTITLE() { return BOOKING_TEXT_STATUS_SUBTITLE; }
    public void setBOOKING_TEXT_STATUS_SUBTITLE(String v) { BOOKING_TEXT_STATUS_SUBTITLE = v; }
    public boolean isBOOKING_START_ANIMATIONDOTS_1() { return BOOKING_START_ANIMATIONDOTS_1; }
    public void setBOOKING_START_ANIMATIONDOTS_1(boolean v) { BOOKING_START_ANIMATIONDOTS_1 = v; }
    public boolean isBOOKING_START_ANIMATIONDOTS_2() { return BOOKING_START_ANIMATIONDOTS_2; }
    public void setBOOKING_START_ANIMATIONDOTS_2(boolean v) { BOOKING_START_ANIMATIONDOTS_2 = v; }
    public boolean isBOOKING_START_ANIMATIONDOTS_CENTER() { return BOOKING_START_ANIMATIONDOTS_CENTER; }
    public void setBOOKING_START_ANIMATIONDOTS_CENTER(boolean v) { BOOKING_START_ANIMATIONDOTS_CENTER = v; }
    public boolean isBOOKING_VISIBLE_LAYOUT_3_IMAGEN() { return BOOKING_VISIBLE_LAYOUT_3_IMAGEN; }
    public void setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(boolean v) { BOOKING_VISIBLE_LAYOUT_3_IMAGEN = v; }
    public boolean isBOOKING_VISIBLE_LAYOUT_2_IMAGEN() { return BOOKING_VISIBLE_LAYOUT_2_IMAGEN; }
    public void setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(boolean v) { BOOKING_VISIBLE_LAYOUT_2_IMAGEN = v; }
    public boolean isBOOKING_VISIBLE_ANIMATIONDOTS_1() { return BOOKING_VISIBLE_ANIMATIONDOTS_1; }
    public void setBOOKING_VISIBLE_ANIMATIONDOTS_1(boolean v) { BOOKING_VISIBLE_ANIMATIONDOTS_1 = v; }
    public boolean isBOOKING_VISIBLE_ANIMATIONDOTS_2() { return BOOKING_VISIBLE_ANIMATIONDOTS_2; }
    public void setBOOKING_VISIBLE_ANIMATIONDOTS_2(boolean v) { BOOKING_VISIBLE_ANIMATIONDOTS_2 = v; }
    public boolean isBOOKING_VISIBLE_ANIMATIONDOTS_CENTER() { return BOOKING_VISIBLE_ANIMATIONDOTS_CENTER; }
    public void setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(boolean v) { BOOKING_VISIBLE_ANIMATIONDOTS_CENTER = v; }
    public int getID_HEADER_ANIMATION() { return ID_HEADER_ANIMATION; }
    public void setID_HEADER_ANIMATION(int v) { ID_HEADER_ANIMATION = v; }
}
