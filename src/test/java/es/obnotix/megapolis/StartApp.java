/*
 * Drives a full cold start against the stub server inside Robolectric. Robolectric only records
 * started activities, so the code follows the launcher's Intent into main by hand. It then polls
 * until the visible texts stop changing, and reports them together with a rendered screenshot.
 */
package es.obnotix.megapolis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import smart.resortuno.communication.SocketOperator;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

/**
 * The start command (README): not a test, its name matches none of surefire's patterns; run it with
 * -Dtest=StartApp. Starts stubs/server, lets Robolectric create the app and its launcher from the manifest,
 * follows the launcher into main, prints the texts on screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    /**
     * One 60-second deadline, fixed when the instance is created, covers both waiting loops.
     */
    private final long end = System.currentTimeMillis() + 60000;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        WebServices.setUrlServer(server.getUrl());
        // Both server addresses point at the stub, so no real network is used.
        SocketOperator.setUrlElastic(server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        System.out.println("server " + server.getUrl() + ", app " + app.getClass().getName());

        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next;
        while ((next = shadowOf(launcher).getNextStartedActivity()) == null) run();
        Activity main = open(next);
        View screen = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>(), last = null;
        // The count rises after each poll that reads the same texts as the previous poll and drops
        // back to 0 on any change. It stops after 25 equal polls in a row, which is at least 2
        // seconds of quiet at 80 ms each. On the first pass last is null, so quiet starts at 0.
        for (int quiet = 0; quiet < 25; quiet = texts.equals(last) ? quiet + 1 : 0) {
            run();
            last = texts;
            texts = new ArrayList<>();
            texts(screen, texts);
        }
        System.out.println("texts on the screen of " + main.getClass().getName() + ":");
        for (String text : texts) System.out.println("  " + text);

        // Drawing gives real pixels here because native graphics mode is on, and the bitmap takes
        // the size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The build.dir property can redirect the output, and target is used when it is missing.
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("starting " + intent.getComponent().getClassName());
        // The activity class is loaded from the Intent's component name, so any activity the
        // launcher starts can be opened this way.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private void run() throws InterruptedException {
        // Checked before every poll, so a start that never settles fails instead of hanging.
        if (System.currentTimeMillis() > end) throw new IllegalStateException("the app did not settle within 60 s");
        Thread.sleep(80);
        ShadowLooper.idleMainLooper();
    }

    private static void texts(View view, List<String> out) {
        // Collects only non-empty texts that are shown and at least partly inside the visible
        // area.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
