/*
 * Callback that receives the page Gestion_InformacionNewFrontPage builds or falls back to.
 */
package smart.resortuno.new_frontpage;

public interface Interface_Class_Info {
    void onResponseClassFrontPage(Class_New_FrontPage class_New_FrontPage);
}
