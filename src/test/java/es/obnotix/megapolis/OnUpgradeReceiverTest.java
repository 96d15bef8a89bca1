/*
 * Tests the upgrade broadcast receiver by delivering a package-replaced broadcast, the way the
 * system would, to every receiver the manifest registers for it. Before each test, two databases
 * and two preferences are created. The tests then check which of them the receiver clears and
 * which it keeps. Clearing must happen only when this app's own package is replaced.
 */
package es.obnotix.megapolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smart.resortuno.lib.FuncionesNodes;

@RunWith(RobolectricTestRunner.class)
public class OnUpgradeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void store() {
        // Creating the databases and closing them at once is enough to make them appear in
        // databaseList.
        app.openOrCreateDatabase("reservas", 0, null).close();
        app.openOrCreateDatabase("images", 0, null).close();
        FuncionesNodes.saveSharedUnique(app, "user_node_shared", "{\"data\":{}}");
        FuncionesNodes.saveSharedUnique(app, "filtros", "x");
    }

    /** Delivers the broadcast to the receivers the manifest declares for it, as the system does. */
    private void replaced(String pkg, boolean replacing) throws Exception {
        // The package URI and the replacing extra are the two values the receiver is expected to
        // check.
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing);
        // Each receiver resolved from the manifest is created by reflection through its
        // no-argument constructor and called directly.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    private List<String> databases() { return Arrays.asList(app.databaseList()); }

    private String pref(String name) { return app.getSharedPreferences(name, 0).getString(name, null); }

    @Test
    public void upgradeOfThisAppClearsStoresButTheKeptOnes() throws Exception {
        replaced(app.getPackageName(), true);
        assertFalse(databases().contains("reservas"));
        // The image database and the user node must survive an upgrade; the bookings database and
        // the filters are removed.
        assertTrue(databases().contains("images"));
        assertNull(pref("filtros"));
        assertEquals("{\"data\":{}}", pref("user_node_shared"));
    }

    @Test
    public void otherPackageOrNoReplacingClearsNothing() throws Exception {
        replaced("com.other.app", true);
        // Both negative cases run in one test, so the stores must survive each of them.
        replaced(app.getPackageName(), false);
        assertTrue(databases().contains("reservas"));
        assertEquals("x", pref("filtros"));
    }
}
