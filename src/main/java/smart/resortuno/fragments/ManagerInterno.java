/*
 * Maps a view id to a fragment and places it in MenuManager's content FrameLayout. The id last
 * asked for is kept in static state that MenuManager resets. nextTabButtonAction forwards to
 * whichever fragment is in that area, if it implements TabButtonControl.
 */
package smart.resortuno.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import smart.resortuno.lib.Logger;
import smart.resortuno.new_frontpage.FragmentNewFrontPage;
import smart.resortuno.newfragments.FragmentActivitiesCarousel;

/**
 * Puts the fragment of a view id in the content area of main.
 */
public class ManagerInterno {

    static int current_view = 0;

    public static int getCurrentView() { return current_view; }

    public static void setCurrentView(int id) { current_view = id; }

    /**
     * Views 20 and 214 are held here; any other id is only recorded as the current view.
     */
    public static void show(int id, FragmentManager fm, int tipo, int modo, String tag) {
        // The id is set before the switch, so unhandled ids are still recorded.
        current_view = id;
        Fragment fragment = null;
        switch (id) {
            case 20:
                fragment = new FragmentNewFrontPage();
                break;
            case 214:
                fragment = new FragmentActivitiesCarousel();
                break;
            default:
                Logger.debugSR1_Basic("MANAGER_INTERNO", "vista " + id + " fuera de esta app, solo se registra");
                return;
        }
        try {
            // commitAllowingStateLoss lets the swap happen even after the activity has saved its
            // state. executePendingTransactions applies it at once, so findFragmentById sees the
            // new fragment straight away.
            fm.beginTransaction().replace(MenuManager.ID_CONTENT, fragment, tag).commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Exception e) {
            Logger.debugSR1_Full("MANAGER_INTERNO", "error mostrando " + id + ": " + e, "");
        }
    }

    public static void nextTabButtonAction() {
        try {
            // With no live MenuManager the manager is null, and the exception is only logged.
            Fragment actual = MenuManager.getMeFragmentManager().findFragmentById(MenuManager.ID_CONTENT);
            if (actual instanceof TabButtonControl) ((TabButtonControl) actual).nextTabButtonAction();
        } catch (Exception e) {
            Logger.debugSR1_Full("MANAGER_INTERNO", "nextTabButtonAction: " + e, "");
        }
    }
}
