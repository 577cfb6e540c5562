// Stand-in for tray (net.grandcentrix.tray): unchecked error of the preference store.
package net.grandcentrix.tray.core;

public class TrayRuntimeException extends RuntimeException {
    public TrayRuntimeException() {
    }

    public TrayRuntimeException(String message) {
        super(message);
    }

    public TrayRuntimeException(String format, Object... args) {
        super(String.format(format, args));
    }

    public TrayRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
