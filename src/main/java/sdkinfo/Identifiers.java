/*
 * Holds one shared identifier key string for other classes to reference by name.
 */
package sdkinfo;

public class Identifiers {
    public static final String vipsMid = "VIPS_MID";
}
