package app.util.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.jalsalia.vswxk.commons.utils.VSLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String NEWLINE = "\n";

    public static final String EMPTY = "";

    public static final String SLASH = "/";
    /**
     * 预定义的HTML实体
     */
    private static final String[] HTML_ENTITIES = {"&quot;", "&lt;", "&gt;",
            "&nbsp;", "&(?!amp;)(#|\\w){2,8};", "&amp;"};
    /**
     * 预定义的HTML实体对应的替换字符串
     */
    private static final String[] HTML_REPLACEMENTS = {"\"", "<", ">", " ", "", "&"};

    /**
     * Hours are split off first and only minutes and seconds are returned; 3725 gives h=1, m=2,
     * s=5 and "02:05".
     */
    public static String formatTime(int time) {
        int h, m, s;
        h = time / 3600;
        time = time - h * 3600;
        m = time / 60;
        time = time - m * 60;
        s = time;
        String minute, second;
        minute = String.valueOf(m);
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        second = String.valueOf(s);
        if (second.length() == 1) {
            second = "0" + second;
        }
        return minute + ":" + second;
    }

    /**
     * 前缀正常显示，后缀加删除线
     */
    public static Spannable concatStrikethrough(String prefix, String suffix) {
        // The span runs from the end of prefix to the end, so "¥99" + "¥199" strikes only "¥199".
        String plain = prefix + suffix;
        SpannableString spannableString = new SpannableString(plain);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, prefix.length(), spannableString.length(),
                0);
        return spannableString;
    }

    /**
     * Empty or unparseable input returns defaultValue; parse failures are logged.
     */
    public static long toLongOrDefault(String value, long defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultValue = Long.parseLong(value);
            } catch (Exception e) {
                VSLog.error(StringUtils.class, e);
            }
        }
        return defaultValue;
    }

    /**
     * Only pads values below 10, so 5 becomes "05" and 123 stays "123".
     */
    public static String toTwoDigits(int timer) {
        return String.valueOf(timer >= 10 ? timer : "0" + timer);
    }

    /**
     * Reads one byte at a time to the end and decodes with the platform default charset; the
     * caller keeps ownership of the stream and must close it.
     */
    public static String readToString(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int temp;
        while ((temp = stream.read()) != -1) {
            baos.write(temp);
        }
        return baos.toString();
    }

    /**
     * Matches literally, not as a regex; the search resumes after each replacement, so "aaa" with
     * "a" to "b" gives "bbb".
     */
    public static String replaceLiteral(String str, String findMe, String changeToMe) {
        StringBuffer result = new StringBuffer();
        int lastpos = 0;
        int pos = -1;
        int findMeLen = findMe.length();
        while ((pos = str.indexOf(findMe, lastpos)) != -1) {
            result.append(str.substring(lastpos, pos));
            result.append(changeToMe);
            lastpos = pos + findMeLen;
        }
        result.append(str.substring(lastpos));
        return result.toString();
    }

    /**
     * 是否是字母.
     *
     * @param str
     * @return
     */
    public static boolean isLetter(char str) {
        return Character.isUpperCase(str) || Character.isLowerCase(str);
    }

    /**
     * 描述 Object是否为空.
     *
     * @param object
     * @return
     */
    public static boolean isEmptyObject(Object object) {
        // Only null or a String equal to "" counts; "  " is not empty.
        return object == null || EMPTY.equals(object);
    }

    /**
     * Verifies the checksum in the provided {@code String}. At this time, this only performs LUHN
     * checksum validation.
     *
     * @param str The {@code String} whose checksum you want to validate.
     * @return {@code true} if the number passes checksum; otherwise, {@code false}.
     */
    public static boolean isLuhnValid(String str) {
        //get the check digit from the string
        int len = str.length();
        // Needs at least one character; the last one is the check digit, and the rest must be
        // digits.
        String number = str.substring(0, len - 1);
        char expectedCheckDigit = computeCheckDigit(number);
        if (expectedCheckDigit == 'N') {
            //could not determine the expected check character: got a non numeric string
            return false;
        }
        char checkDigit = str.charAt(str.length() - 1);
        return checkDigit == expectedCheckDigit;
    }

    /**
     * Tests whether byte length of {@code str} is greater than or equal to {@code min}.
     *
     * @param str The {@code String} to validate.
     * @param min The minimum length of the {@code String}.
     * @return {@code true} if byte length of {@code str} is greater than or equal to {@code min};
     * otherwise, {@code false}.
     */
    public static boolean isByteLengthAtLeast(String str, int min) {
        // Any char above 255 counts as two bytes, so "ab中" counts as 4.
        char[] chars = str.toCharArray();
        int count = 0;
        for (int i = 0, j = chars.length; i < j; i++) {
            if (chars[i] > 255) {
                count += 2;
            } else {
                count++;
            }
        }
        return count >= min;
    }

    /**
     * Tests whether byte length of {@code str} is in the range from {@code min} to {@code max}
     *
     * @param str The {@code String} to validate.
     * @return {@code true} if byte length of {@code str} is in the range from {@code min} to {@code
     * max}; otherwise, {@code false}.
     */
    public static boolean isByteLengthInRange(String str, int min, int max) {
        char[] chars = str.toCharArray();
        int count = 0;
        for (int i = 0, j = chars.length; i < j; i++) {
            if (chars[i] > 255) {
                count += 2;
            } else {
                count++;
            }
        }
        return (count >= min) && (count <= max);
    }

    /**
     * 去除首尾空白后是否完整匹配正则
     *
     * @param pattern
     * @param str
     * @return
     */
    public static boolean isPatternMatch(String pattern, String str) {
        if (!TextUtils.isEmpty(str)) {
            // The regex is compiled on every call and the input is trimmed before a full match.
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(str.trim());
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * Computes the checksum mod ten character value for given number.
     *
     * @param number
     * @return The mod ten character value.
     */
    public static char computeCheckDigit(String number) {
        // 'N' marks empty or non-digit input; callers compare against it.
        if (number == null || number.trim().length() == 0 || !number.matches("\\d+")) {
            return 'N';
        }
        char[] charArray = number.trim().toCharArray();
        int sum = 0;
        int len = charArray.length;
        for (int i = len - 1; i >= 0; i--) {
            int k = charArray[i] - '0';
            // 从最右一位开始，每隔一位乘2
            if ((len - i) % 2 == 1) {
                k = k * 2;
                // Sums the two digits of the doubled value, e.g. 8 doubled is 16, which adds 7.
                k = k / 10 + k % 10;
            }
            sum += k;
        }
        sum = sum % 10;
        // For "7992739871" the sum is 67, 67 % 10 is 7, and the check digit is '3'.
        return sum == 0 ? '0' : (char) (10 - sum + '0');
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultValue = Integer.parseInt(value);
            } catch (Exception e) {
                VSLog.error(StringUtils.class, e);
            }
        }
        return defaultValue;
    }

    /**
     * Inspired by {@link #isPatternMatch(String, String)}, but uses
     * {@link Matcher#find()} rather than
     * {@link Matcher#matches()}.
     *
     * @param regex The expression to be compiled
     * @param input The character sequence to be matched
     * @return {@code true} if any subsequence of the input sequence matches the
     * compiled pattern, else {@code false}.
     */
    public static boolean containsMatch(String regex, String input) {
        if (!TextUtils.isEmpty(input)) {
            // Unlike matchesRegex, the input is trimmed first.
            return Pattern.compile(regex).matcher(input.trim()).find();
        }
        return false;
    }

    /**
     * 去HTML标记
     *
     * @param input
     * @return
     */
    public static String stripHtml(String input) {
        // 去掉所有html元素
        String str = input;
        if (!TextUtils.isEmpty(input)) {
            // Head, style and script blocks go with their contents before the generic tag pass,
            // which would otherwise leave their text behind.
            str = str.replaceAll("<(?i)head[^>]*?>[\\s\\S]*?</(?i)head>", "\n");
            str = str.replaceAll("<(?i)style[^>]*?>[\\s\\S]*?</(?i)style>", "\n");
            str = str.replaceAll("<(?i)script[^>]*?>[\\s\\S]*?</(?i)script>", "\n");
            str = str.replaceAll("</(?i)div>", "\n");
            str = str.replaceAll("</(?i)p>", "\n");
            str = str.replaceAll("<(?i)br\\s?/?>", "\n");
            str = str.replaceAll("</(?i)h\\d>", "\n");
            str = str.replaceAll("</(?i)tr>", "\n");
            str = str.replaceAll("<!--.*?-->", "");
            // Block-closing tags have already become newlines above, so only the remaining tags
            // vanish without a line break.
            str = str.replaceAll("<[^>]+>", "");
            str = str.replaceAll("\r\n\\s*", "\n\n");
            // 替换预定义的HTML实体
            for (int i = 0; i < HTML_ENTITIES.length; i++) {
                // HTML_ENTITIES and HTML_REPLACEMENTS pair by index; the catch-all entity pattern
                // follows the named ones so they get their own replacements first, and &amp; is
                // last so the text it yields is not decoded again.
                str = str.replaceAll(HTML_ENTITIES[i], HTML_REPLACEMENTS[i]);
            }
        }
        return str;
    }

    /**
     * @param regex The expression to be compiled
     * @param input The character sequence to be matched
     * @return Whether or not the string matches the given regular expression.
     */
    public static boolean matchesRegex(String regex, String input) {

        if (!TextUtils.isEmpty(input)) {
            // Full match without trimming; empty or null input is false.
            return Pattern.matches(regex, input);
        }
        return false;
    }

    /**
     * Is string empty or a variation of \t \r \n.
     *
     * @param str the string check
     * @return <code>true</code> if str is null or empty or a variation of \t \r \n.
     * otherwise <code>false</code>
     */
    public static boolean isBlank(String str) {
        if (str == null || EMPTY.equals(str)) {
            return true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                // Only space, tab, CR and LF count as blank.
                if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Does the string match to simple mobile number format.
     *
     * @param str
     * @return
     */
    public static boolean isMobilePhone(String str) {
        Pattern p = Pattern.compile("1[0-9]{10}");
        // Input must not be null; leading and trailing spaces are ignored.
        Matcher m = p.matcher(str.trim());
        return m.matches();
    }

    /**
     * Does the string consist only of characters in the range U+0391 to U+FFE5
     * (Chinese and other double-byte characters)
     *
     * @param str
     * @return
     */
    public static boolean isChineseText(String str) {
        // The star lets an empty or all-whitespace string match, returning true.
        String pattern = "[\u0391-\uffe5]*";
        return Pattern.compile(pattern).matcher(str.trim()).matches();
    }


    /**
     * Checks if the string is either composed by letter or chinese.
     *
     * @param str
     * @return
     */
    public static boolean isLettersOrChinese(String str) {
        String pattern = "^[a-zA-Z\u4e00-\u9fa5]+$";
        return Pattern.compile(pattern).matcher(str).matches();
    }

    /**
     * 检测是否是合法的Email
     *
     * @param str
     * @return
     */
    public static boolean isEmail(String str) {
        String pattern1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(pattern1);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 6-20位字母与数字组合的验证
     *
     * @param str
     * @return
     */
    public static boolean isAlphanumericMixed(String str) {
        // The lookaheads reject all-digit and all-letter input; "abc123" passes, "abcdef" fails.
        String pattern = "(?!^[0-9]+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,20}";
        return Pattern.compile(pattern).matcher(str).matches();
    }


    /**
     * 字母与数字组合的验证
     *
     * @param str
     * @return
     */
    public static boolean isAlphanumericNoLength(String str) {
        String pattern = "(?!^[0-9]+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]+";
        return Pattern.compile(pattern).matcher(str.trim()).matches();
    }


    /**
     * 只有首位为1的11位数字才视为手机号。
     *
     * @param number
     * @return
     */
    public static boolean isMobileStrict(String number) {
        if (TextUtils.isEmpty(number))
            return false;
        Pattern pattern = Pattern.compile("([1]{1})([0-9]{10})");
        Matcher matcher = pattern.matcher(number.trim());
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 验证整数
     *
     * @param str
     * @return
     */
    public static boolean isDigitsOnly(String str) {
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 浮点数格式
     *
     * @param val
     * @return
     */
    public static boolean isDecimal(String val) {
        // "12." and "12" pass; ".5" and "-1" fail.
        String regex = "^\\d+\\.{0,1}\\d*$";
        return val.matches(regex);
    }

    /**
     * 描述 掩码 只显示后4位
     *
     * @param str
     */
    public static String maskExceptLast4(String str) {
        char[] chars = str.toCharArray();
        // Strings of four or fewer chars are returned unchanged; "1234567890" becomes
        // "******7890".
        for (int i = 0, n = str.length(); i < n - 4; i++) {
            chars[i] = '*';
        }
        return String.valueOf(chars);
    }

    /**
     * 去除制表符和换行符
     *
     * @param str
     * @return
     */
    public static String removeLineBreaks(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 描述 掩码 只显示@前的最后2位和@及之后的内容
     *
     * @param str
     */
    public static String maskEmail(String str) {
        if (!isEmail(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        int indexOf = str.indexOf("@");
        for (int i = 0; i < indexOf - 2; i++) {
            chars[i] = '*';
        }
        return String.valueOf(chars);
    }

    /**
     * 描述 掩码 保留前3位和后4位，中间替换为*
     *
     * @param str
     * @return
     */
    public static String maskMiddle(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0, n = str.length(); i < n; i++) {
            // Masks indices from 3 up to n-5; "13812345678" becomes "138****5678", and strings
            // shorter than 8 are unchanged.
            if (i > 3 && i < n - 3) {
                chars[n - i - 1] = '*';
            }
        }
        return String.valueOf(chars);
    }

    /**
     * 整段文本加删除线
     *
     * @param plain
     * @return
     */
    public static Spannable strikethrough(String plain) {
        SpannableString spannableString = new SpannableString(plain);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, spannableString.length(),
                0);
        return spannableString;
    }

    /**
     * 解析为int
     *
     * @return 解析失败或value为空时返回0
     */
    public static int parseIntOrZero(String value) {
        return StringUtils.toIntOrDefault(value, 0);
    }

    /**
     * 解析为long
     *
     * @return 解析失败或value为空时返回0
     */
    public static long parseLongOrZero(String value) {
        return toLongOrDefault(value, 0);
    }
}
