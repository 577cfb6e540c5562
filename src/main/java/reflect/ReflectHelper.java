package reflect;

import com.synerel.vcsp.common.utils.VCSPRefUtils;

import java.lang.reflect.Field;

/**
 * Field access by reflection for OkHttpUtils; the work is done by VCSPRefUtils.
 */
public class ReflectHelper {

    /**
     * The accessible declared field of cls, or null when there is none.
     */
    public static Field getField(Class<?> cls, String fieldName) {
        return VCSPRefUtils.getField(cls, fieldName);
    }

    public static boolean setField(Object host, Field field, Object value) {
        return VCSPRefUtils.setFieldValue(field, host, value);
    }
}
