// Key-value preference store interface of the SDK's preference wrappers (MMKV- or tray-backed).
package prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.WrongTypeException;

import java.util.Collection;

/**
 * T is the type of the stored entries that getAll and getPref return. A one-argument getter throws
 * ItemNotFoundException for a missing key, while its two-argument form returns the default then.
 * Numeric getters may throw WrongTypeException for a value that cannot be read as that type, and
 * their default-taking forms still let it through.
 */
public interface Prefs<T> {
    boolean clear();

    boolean contains(String key);

    Collection<T> getAll();

    boolean getBoolean(@NonNull String key) throws ItemNotFoundException;

    boolean getBoolean(@NonNull String key, boolean defValue);

    float getFloat(@NonNull String key) throws ItemNotFoundException, WrongTypeException;

    float getFloat(@NonNull String key, float defValue) throws WrongTypeException;

    int getInt(@NonNull String key) throws ItemNotFoundException, WrongTypeException;

    int getInt(@NonNull String key, int defValue) throws WrongTypeException;

    long getLong(@NonNull String key) throws ItemNotFoundException, WrongTypeException;

    long getLong(@NonNull String key, long defValue) throws WrongTypeException;

    T getPref(@NonNull String key);

    String getString(@NonNull String key) throws ItemNotFoundException;

    String getString(@NonNull String key, @Nullable String defValue);

    boolean put(@NonNull String key, float value);

    boolean put(@NonNull String key, int value);

    boolean put(@NonNull String key, long value);

    boolean put(@NonNull String key, @Nullable String value);

    boolean put(@NonNull String key, boolean value);

    boolean remove(@NonNull String key);

    /**
     * wipe is a separate method from clear, though in TrayPrefs both empty the whole store.
     */
    boolean wipe();
}
