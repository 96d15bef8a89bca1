/*
 * Holds the app's custom permission names as string constants in a nested class.
 */
package es.obnotix.megapolis;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="es.obnotix.megapolis.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="es.obnotix.megapolis.permission.MAPS_RECEIVE";
    }
}
