/*
 * Tests the photo-upload dialog that AlertDialogPhotoUtils opens over the main activity. Each test
 * first runs open. It stores a hotel node and a user node, points web services at a stub server,
 * builds the activity, sets the network state and a camera feature, then calls AlertDialogPhoto.
 * The tests then read the result through Robolectric shadows: the latest dialog, the latest toast,
 * or the next activity started for a result. Only an online client gets the dialog. A visitor gets
 * nothing, and an offline client gets a toast.
 */
package smart.resortuno.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import es.obnotix.megapolis.main;
import smart.resortuno.lib.Utils;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

import static smart.resortuno.user.function.UserListsTest.HOTEL;
import static smart.resortuno.user.function.UserListsTest.store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AlertDialogPhotoUtilsTest {

	private StubServer server;
	private main activity;

	/**
	 * The user type is spliced into the stored user node, and online sets both the detailed and
	 * the coarse network state. The server started here is stopped in tearDown, so every test must
	 * call open.
	 */
	private void open(String type, boolean online) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		store(app, "hotel_node_shared", HOTEL);
		store(app, "user_node_shared", "{\"success\":true,\"data\":{\"id\":1,\"name\":\"Ana\",\"type\":\"" + type + "\",\"complexes\":[101]}}");
		server = StubServer.start();
		WebServices.setUrlServer(server.getUrl());
		activity = Robolectric.buildActivity(main.class).setup().get();
		NetworkInfo.DetailedState st = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(st,
				ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// Toasts are cleared only after the activity is set up, so the toast assertions count only
		// what AlertDialogPhoto shows.
		ShadowToast.reset();
		AlertDialogPhotoUtils.AlertDialogPhoto(null, activity, new ImageView(activity), activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Clicks the dialog item at this index and drains the main looper so posted work runs. It
	 * returns the next intent started for a result, or null if none was started.
	 */
	private ShadowActivity.IntentForResult pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void clientOnlineGetsTheDialogAndGalleryOpensThePicker() throws Exception {
		// Only storage is granted, which is enough for the gallery item at index 0.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		open("client", true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Upload photo", shadowOf(dialog).getTitle().toString());
		CharSequence[] items = shadowOf(dialog).getItems();
		// getItems gives CharSequences, so they are turned into Strings before the array
		// comparison.
		assertArrayEquals(new String[] {"Choose photo", "Take photo", "Cancel"}, new String[] {items[0].toString(), items[1].toString(), items[2].toString()});
		ShadowActivity.IntentForResult started = pick(0);
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
		assertEquals(UtilsPhotoUserFb.SELECT_IMAGE, started.requestCode);
	}

	@Test
	public void visitorGetsNothing() throws Exception {
		open("visitor", true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void clientOfflineGetsTheNoConnectionToast() throws Exception {
		open("client", false);
		assertEquals("No connection", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cameraWithBothPermissionsStartsTheCapture() throws Exception {
		// With both camera and storage granted, Take photo goes straight to the capture intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		open("client", true);
		ShadowActivity.IntentForResult started = pick(1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		assertEquals(UtilsPhotoUserFb.CAMERA_PIC_REQUEST, started.requestCode);
	}

	@Test
	public void cameraWithOnePermissionDeniedStartsNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		open("client", true);
		// With camera denied, Take photo starts the system permission request instead of the
		// capture.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, pick(1).intent.getAction());
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		// Each requested permission is answered as denied, so the activity sees a full refusal.
		int[] denied = new int[asked.requestedPermissions.length];
		java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
		ShadowLooper.idleMainLooper();
		// After the refusal, no capture intent is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void cameraUriIsPhotoJpgUnderTheStoredFilesPath() throws Exception {
		open("client", true);
		File dir = activity.getFilesDir();
		Utils.openShared(activity, "3");
		// commit writes synchronously, so getUriFotoByCamera reads this files_path at once.
		Utils.shared_pref_user_preferences.edit().putString("files_path", dir.getPath()).commit();
		Uri uri = AlertDialogPhotoUtils.getUriFotoByCamera();
		// For a files dir such as /x/files, the camera Uri path is /x/files/photo.jpg. getUriName
		// then returns the same Uri.
		assertEquals(new File(dir, "photo.jpg").getPath(), uri.getPath());
		assertEquals(uri, AlertDialogPhotoUtils.getUriName());
	}
}
