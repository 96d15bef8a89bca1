/*
 * Search reply callback carrying the success code, content text and search type.
 */
package smart.resortuno.interfaces;

public interface NetworkInterfaceElastic {
    void onResponseElastic(int success, String content, int searchType);
}
