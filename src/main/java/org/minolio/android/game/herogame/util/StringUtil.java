/*
 * Collects stateless static string helpers for searching, joining, zero-padding, UTF-8 conversion,
 * hex encoding, number parsing and shortening text.
 */
package org.minolio.android.game.herogame.util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StringUtil {

    private StringUtil() {
    }

    public static final String CHARSET_UTF8 = "utf-8";

    private static final char[] HEX_DIGITS = { 
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Each pass searches from just after the previous hit. For "a,b,c" with ',' and n of 2, the
     * hits are 1 then 3, so 3 is returned. It returns -1 when fewer than n matches exist or when n
     * is zero or less.
     */
    public static int indexOfNth(String s, int c, int start, int n) {
        int idx = -1;
        for (int i = 0; i < n; ++i) {
            idx = s.indexOf(c, start);
            if (idx == -1) {
                break;
            }
            else {
                start = idx + 1;
            }
        }
        return idx;
    }

    public static CharSequence joinInts(String separator, int[] values) {
        StringBuilder string = new StringBuilder();

        // Null or empty input gives null rather than an empty string; [1, 2, 3] with "-" gives
        // "1-2-3".
        if ((values == null) || (values.length == 0)) {
            return null;
        }

        string.append(values[0]);

        for (int i = 1; i < values.length; ++i) {
            string.append(separator);
            string.append(values[i]);
        }

        return string.toString();
    }

    public static CharSequence joinObjects(String separator, Object ... values) {
        StringBuilder string = new StringBuilder();

        if ((values == null) || (values.length == 0)) {
            return null;
        }

        string.append(values[0]);
        for (int i = 1; i < values.length; ++i) {
            string.append(separator);
            string.append(values[i]);
        }

        return string.toString();
    }

    public static String padInt(int value, int length) {
        return padLeft(String.valueOf(value), length);
    }

    public static String padLong(long value, int length) {
        return padLeft(String.valueOf(value), length);
    }

    /**
     * Zeros go before the whole text, so padInt(-5, 3) yields "0-5". Text already at or over the
     * length is returned unchanged, never cut.
     */
    public static String padLeft(String value, int length) {
        String result = null;
        int valueLength = value.length();

        if (valueLength < length) {
            char[] cs = new char[length - valueLength];
            Arrays.fill(cs, '0');
            result = new StringBuilder().append(cs).append(value).toString();
        } else {
            result = value;
        }

        return result;
    }

    public static final boolean isAllZeros(String value) {
        return "0000000000".equals(value);
    }

    /**
     * Each element is cast to String, so any other type throws ClassCastException. An empty list
     * gives "", unlike joinInts.
     */
    public static String joinList(String separator, List list) {
        StringBuilder string = new StringBuilder();
        Iterator it = list.iterator();
        if (it.hasNext()) {
            string.append((String) it.next());
        }

        while (it.hasNext()) {
            string.append(separator);
            string.append((String) it.next());
        }

        return string.toString();
    }

    public static String bytesToUtf8(byte[] bytes) {
        return bytesToUtf8Range(bytes, 0, bytes.length);
    }

    public static String bytesToUtf8Range(byte[] bytes, int offset, int count) {
        String result = null;
        try {
            result = new String(bytes, offset, count, CHARSET_UTF8);
        }
        catch (UnsupportedEncodingException ex) {
            // UTF-8 is a charset every Java platform must support, so this wrapping Error is not
            // expected in practice.
            throw new Error(ex);
        }

        return result;
    }

    /**
     * Appends whichever of the two strings are non-null, joined when both are; with both null the
     * builder is returned unchanged.
     */
    public static StringBuilder appendNonNull(StringBuilder builder, String s1, String s2) {
        if (s1 != null) {
            if (s2 != null) {
                builder.append(new StringBuilder(String.valueOf(s1)).append(s2).toString());
            }
            else {
                builder.append(s1);
            }
        }
        else if (s2 != null) {
            builder.append(s2);
        }

        return builder;
    }

    public static boolean isEmpty(String value) {
        return ((value == null) || (value.length() == 0));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            // Masking drops the sign, so byte -1 becomes 255 and gives "ff"; without it the shift
            // would yield a negative index. For 0x3C, 60 >> 4 is 3 and 60 & 0x0F is 12, giving
            // "3c".
            int i = b & 0xFF;
            sb.append(HEX_DIGITS[i >> 4]);
            sb.append(HEX_DIGITS[i & 0x0F]);
        }

        return sb.toString();
    }

    /**
     *   "" --> true            
     *    (whitespace) --> true 
     *    null --> true
     * 
     *    "string" --> false
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean equalsInt(String str, int value) {
        boolean result = false;
        try {
            // Null, blank, padded or non-numeric text throws NumberFormatException, which leaves
            // the result false.
            int v = Integer.valueOf(str).intValue();
            result = v == value;
        }
        catch (NumberFormatException ne) {
        }

        return result;
    }

    public static String truncate(String text, int length) {
        // "abcdef" with length 3 gives "abc...", so the result can run three characters past the
        // limit. Null or empty text gives "".
        return (isNotEmpty(text)) ? ((text.length() > length) ? (new StringBuilder(text.substring(0, length))).append("...").toString() : text) : "";
    }

    public static boolean isNotEmpty(String text) {
        return (text != null) && (text.length() > 0);
    }

    public static byte[] toUtf8Bytes(String s) {
        try {
            return s.getBytes(CHARSET_UTF8);
        } catch (UnsupportedEncodingException ex) {
            throw new Error(ex);
        }
    }

    public static String identity(String s) {
        return s;
    }

    public static long parseLongOrZero(String data) {
        long result = 0;
        try {
            // On failure it prints the stack trace and returns 0, which callers cannot tell apart
            // from a real "0".
            result = Long.parseLong(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int parseIntOrZero(String data) {
        int result = 0;
        try {
            result = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String toHex4(String value) {
        int len = value.length();
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < len; ++i) {
            int v = value.charAt(i);
            // Each UTF-16 char becomes four lowercase hex digits, so "A" gives "0041".
            result.append(String.format("%04x", v));
        }

        return result.toString();
    }

    public static String digitsOnly(String number) {
        // replaceFirst shortens the string only when it contains an ASCII letter, and in that case
        // "" is returned. Otherwise every non-digit is stripped, so "(12) 34-56" gives "123456".
        return !isEmpty(number) && (number.length() == number.replaceFirst("[a-zA-Z]","").length()) ? number.replaceAll("\\D", "") : "";
    }
}
