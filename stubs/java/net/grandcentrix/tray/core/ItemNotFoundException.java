// Stand-in for tray (net.grandcentrix.tray): thrown when a key holds no value.
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends TrayException {
    public ItemNotFoundException() {
    }

    public ItemNotFoundException(String message) {
        super(message);
    }

    public ItemNotFoundException(String format, Object... args) {
        super(String.format(format, args));
    }

    public ItemNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
