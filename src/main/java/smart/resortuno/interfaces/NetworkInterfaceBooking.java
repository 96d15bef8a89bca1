/*
 * Booking reply callback: success code, content, whoIsCalling tag, pos_array and pos_data.
 */
package smart.resortuno.interfaces;

public interface NetworkInterfaceBooking {
    void onResponseBooking(int success, String content, int whoIsCalling, int pos_array, int pos_data);
}
