// Share result callback of the share SDK (channels, controller and share panels report through it).
package listener;

public interface ShareListener {
    /**
     * @param status  0 success, 1 refused, 2 cancelled, 3 WeChat too old, 4 not installed, 6 no data
     * @param channel channel bit of the share (2 WeChat friend, 4 moments, 64 link ...)
     * @param msg     message for the user, may be empty
     */
    void onShareCallback(int status, int channel, String msg);
}
