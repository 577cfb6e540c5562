/*
 * Yields one UUID per installation and caches it for the process. The first call reads the UUID
 * from the vcsp_device_id preferences; if none is stored, it derives one and stores it. Later
 * calls return the cached field without using the context.
 */
package com.synerel.vcsp.common.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A device id that stays the same across app starts: derived from ANDROID_ID when the platform
 * gives one, else random; kept in the SDK's preferences once made.
 */
public class VCSPDeviceUuidFactory {

    private static final String PREFS_FILE = "vcsp_device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static volatile UUID uuid;

    private VCSPDeviceUuidFactory() {
    }

    public static UUID getDeviceUuid(Context context) {
        // Double-checked locking: the volatile field lets this unlocked check see a UUID published
        // by another thread, and the second check inside the lock stops two threads from both
        // creating one.
        if (uuid == null) {
            synchronized (VCSPDeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = null;
                        // A failure reading the setting is printed and then handled like a missing
                        // ANDROID_ID.
                        try {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // nameUUIDFromBytes gives the same UUID for the same ANDROID_ID, so even
                        // after the stored value is cleared the id comes back unchanged; only a
                        // random id is lost with the preferences.
                        uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
                                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                        // apply writes in the background; the cached field answers in the
                        // meantime.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
        return uuid;
    }
}
