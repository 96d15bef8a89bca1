package smart.resortuno.dialogs;

/**
 * Request codes with which AlertDialogPhotoUtils starts the gallery and the camera; the photo comes
 * back to the activity's onActivityResult under the same code.
 */
public class UtilsPhotoUserFb {

	public static final int SELECT_IMAGE = 1;
	public static final int CAMERA_PIC_REQUEST = 2;
}
