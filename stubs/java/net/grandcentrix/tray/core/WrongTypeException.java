// Stand-in for tray (net.grandcentrix.tray): thrown when a stored value has another type than asked.
package net.grandcentrix.tray.core;

public class WrongTypeException extends TrayRuntimeException {
    public WrongTypeException() {
    }

    public WrongTypeException(String message) {
        super(message);
    }

    public WrongTypeException(String format, Object... args) {
        super(String.format(format, args));
    }

    public WrongTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
