/*
 * Checks under Robolectric that the manifest's application class is created and that, at startup,
 * it logs the expected key under the Analytics tag.
 */
package es.obnotix.megapolis;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationMegapolisAppTest {
    @Test
    public void appStartLoadsAnalyticsWithTheAmplitudeKey() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationMegapolisApp);
        boolean logged = false;
        // Using |= keeps the flag true once any line matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) logged |= item.msg.contains("megapolis-amplitude-key");
        assertTrue(logged);
    }
}
