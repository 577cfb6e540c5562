// Stand-in for tray (net.grandcentrix.tray): checked error of the preference store.
package net.grandcentrix.tray.core;

public class TrayException extends Exception {
    public TrayException() {
    }

    public TrayException(String message) {
        super(message);
    }

    public TrayException(String format, Object... args) {
        super(String.format(format, args));
    }

    public TrayException(String message, Throwable cause) {
        super(message, cause);
    }
}
