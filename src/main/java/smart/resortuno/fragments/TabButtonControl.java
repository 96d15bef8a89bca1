/*
 * Tab-button actions a content fragment can take; ManagerInterno forwards the next action to it.
 */
package smart.resortuno.fragments;

public interface TabButtonControl {
    void backTabButtonAction();
    void nextTabButtonAction();
    void optionTabButtonAction(String id, int n_option);
}
