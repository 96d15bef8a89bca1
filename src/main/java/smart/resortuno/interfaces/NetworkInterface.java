/*
 * Callback taking a reply's success code, output text and whoIsCalling tag.
 */
package smart.resortuno.interfaces;

public interface NetworkInterface {
    void onResponse(int success, String output, int whoIsCalling);
}
