package smart.resortuno.interfaces;

/** Answer to an alternative booking proposal: accepted true, declined false. */
public interface Response_Alert {
    void onResponseAlert(boolean accepted);
}
