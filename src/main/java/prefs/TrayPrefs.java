// Preference store of one module (name and version), kept in the app's private preference file of
// that module; the older store that TrayEMMPrefs migrates from.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.WrongTypeException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads accept whatever type a key was stored with: a Number is converted, and anything else is
 * parsed from its string form. So an int written with put reads back through getLong or getFloat,
 * and a string "12" reads through getInt. Each write commits synchronously and returns commit's
 * result.
 */
public class TrayPrefs implements Prefs<Object> {
    /**
     * Backing file named "tray_" plus the module; instances built with the same module share data
     * whatever their version.
     */
    private final SharedPreferences sp;
    /**
     * The version is only stored and returned by getVersion; it selects no file and changes no
     * read.
     */
    private final int version;

    public TrayPrefs(Context context, String module, int version) {
        this.sp = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    private void check(String key) throws ItemNotFoundException {
        if (!sp.contains(key)) {
            throw new ItemNotFoundException("Value for Key <%s> not found", key);
        }
    }

    private Object value(String key) throws ItemNotFoundException {
        // The check runs first, so a missing key throws ItemNotFoundException and the typed
        // getters never see an absent value.
        check(key);
        return sp.getAll().get(key);
    }

    @Override
    public boolean clear() {
        return sp.edit().clear().commit();
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public Collection<Object> getAll() {
        return new ArrayList<Object>(sp.getAll().values());
    }

    @Override
    public boolean getBoolean(@NonNull String key) throws ItemNotFoundException {
        Object v = value(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        // Non-Boolean values parse by Boolean.parseBoolean: only the text "true" in any case gives
        // true, so a stored int 1 reads as false and nothing throws.
        return Boolean.parseBoolean(String.valueOf(v));
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        try {
            return getBoolean(key);
        } catch (ItemNotFoundException e) {
            return defValue;
        }
    }

    @Override
    public float getFloat(@NonNull String key) throws ItemNotFoundException, WrongTypeException {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(v));
        } catch (NumberFormatException e) {
            // Unparsable text such as "abc" becomes WrongTypeException; the default-taking variant
            // passes it on, since only a missing key falls back.
            throw new WrongTypeException(e.getMessage(), e);
        }
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) throws WrongTypeException {
        try {
            return getFloat(key);
        } catch (ItemNotFoundException e) {
            return defValue;
        }
    }

    @Override
    public int getInt(@NonNull String key) throws ItemNotFoundException, WrongTypeException {
        Object v = value(key);
        if (v instanceof Number) {
            // Number values are narrowed: a stored long 5000000000 reads as 705032704 here.
            return ((Number) v).intValue();
        }
        try {
            // Text such as "1.5" or "3000000000" fails parseInt and is reported as
            // WrongTypeException.
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new WrongTypeException(e.getMessage(), e);
        }
    }

    @Override
    public int getInt(@NonNull String key, int defValue) throws WrongTypeException {
        try {
            return getInt(key);
        } catch (ItemNotFoundException e) {
            return defValue;
        }
    }

    @Override
    public long getLong(@NonNull String key) throws ItemNotFoundException, WrongTypeException {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new WrongTypeException(e.getMessage(), e);
        }
    }

    @Override
    public long getLong(@NonNull String key, long defValue) throws WrongTypeException {
        try {
            return getLong(key);
        } catch (ItemNotFoundException e) {
            return defValue;
        }
    }

    @Override
    public Object getPref(@NonNull String key) {
        // Unlike the typed getters this skips check: a missing key gives null rather than an
        // exception.
        return sp.getAll().get(key);
    }

    @Override
    public String getString(@NonNull String key) throws ItemNotFoundException {
        Object v = value(key);
        // A present key is turned to text with String.valueOf, so an int 7 reads as "7".
        return v == null ? null : String.valueOf(v);
    }

    @Override
    public String getString(@NonNull String key, @Nullable String defValue) {
        try {
            return getString(key);
        } catch (ItemNotFoundException e) {
            return defValue;
        }
    }

    @Override
    public boolean put(@NonNull String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }

    @Override
    public boolean put(@NonNull String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    @Override
    public boolean put(@NonNull String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    @Override
    public boolean put(@NonNull String key, @Nullable String value) {
        return sp.edit().putString(key, value).commit();
    }

    @Override
    public boolean put(@NonNull String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean remove(@NonNull String key) {
        return sp.edit().remove(key).commit();
    }

    @Override
    public boolean wipe() {
        // Same effect as clear: every key of the module's file is removed.
        return sp.edit().clear().commit();
    }
}
