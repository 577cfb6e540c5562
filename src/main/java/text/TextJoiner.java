// Joins strings end to end (share SDK helper).
package text;

public class TextJoiner {
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
