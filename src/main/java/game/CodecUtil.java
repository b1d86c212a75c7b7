package game;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtil
{
    public static String generateId()
    {
        return IdProvider.createId();
    }

    public static String byteToHex(byte b)
    {
        // Returns hex String representation of byte b
        char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                           '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char array[] = new char[2];
        int h = b;
        if (b < 0)
        {
            h = 256 + b;
        }
        array[0] = hexDigit[h / 16];
        array[1] = hexDigit[h % 16];
        return new String(array);
    }

    public static String intToHex(int z)
    {
        StringBuffer b = new StringBuffer();
        appendHex(b, z);
        return b.toString();
    }

    public static String md5(String d)
    {
        String byteString = null;
        try
        {
            String s = new String(d);
            byte[] bytes = md5Digest.digest(s.getBytes());
            byteString = bytesToHex(bytes);
        }
        catch (Exception ign)
        {
        }
        return byteString;
    }

    public static String encode(String kid, String inAppUid, String sess)
    {
        StringBuffer s = new StringBuffer();
        if (kid != null && inAppUid != null && sess != null)
        {
            String indata = kid + SEPARATOR + inAppUid + SEPARATOR + sess;
            byte[] bytes = indata.getBytes();

            for (int i = 0; i < bytes.length; i++)
            {
                int b = bytes[i] ^ SALT + i;
                s.append((char) (LOW_BASE + (b & 0x0F)));
                s.append((char) (HIGH_BASE + ((b >> 4) & 0x0F)));
            }
        }
        return s.toString();
    }

    public static String bytesToHex(byte[] bytes)
    {
        // Returns hex String representation of byte b array
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i)
        {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    public static void appendHex(StringBuffer b, int z)
    {
        b.append(Integer.toHexString((z >> 24) & 0xff));
        b.append(Integer.toHexString((z >> 16) & 0xff));
        b.append(Integer.toHexString((z >> 8) & 0xff));
        b.append(Integer.toHexString(z & 0xff));
    }

    public static String randomToken()
    {
        return new TokenBuilder().toString();
    }

    public static String randomLetters(int length)
    {
        String result = null;
        if (length >= 1)
        {
            // candidate characters; the last entry is never picked
            String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "a",
                                "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "m",
                                "n", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "a"};
            StringBuffer b = new StringBuffer();

            int roll = (int) Math.round(Math.random() * 100.0);

            for (int i = 0; i < length; i++)
            {
                b.append(numbers[(int) Math.round(Math.random() * 100.0) % (numbers.length - 1)]);
            }
            result = b.toString();
        }
        return result;
    }

    public static String[] splitEncoded(final String etxt)
    {
        String[] result = null;
        if (etxt != null && etxt.length() > 0)
        {
            final char[] chars = etxt.toCharArray();
            final byte[] bytes = new byte[chars.length / 2];
            for (int i = 0, j = 0; i < bytes.length; i++)
            {
                int t1 = chars[j++] - LOW_BASE;
                int t2 = (chars[j++] - HIGH_BASE) << 4;
                bytes[i] = (byte) ((t1 | t2) ^ (SALT + i));
            }
            String indata = new String(bytes);

            int firstSep = indata.indexOf(SEPARATOR);
            int lastSep = indata.lastIndexOf(SEPARATOR);

            final String s1 = (firstSep < 0) ? "" : indata.substring(0, firstSep);
            final String s2 = (firstSep < 0) ? "" : indata.substring(firstSep + 1, lastSep);
            final String s3 = (lastSep < 0) ? "" : indata.substring(lastSep + 1);
            result = new String[]{s1, s2, s3};
        }
        return result;
    }

    public static String randomDigits(int length)
    {
        String result = null;
        if (length >= 1)
        {
            String[] numbers = {"1", "2", "3", "4", "5",
                                "6", "7", "8", "9"};

            StringBuffer b = new StringBuffer();

            int roll = (int) Math.round(Math.random() * 100.0);

            for (int i = 0; i < length; i++)
            {
                b.append(numbers[(int) Math.round(Math.random() * 100.0) % (numbers.length - 1)]);
            }
            result = b.toString();
        }
        return result;
    }

    private static final char SEPARATOR = '\u0002';
    private static final char LOW_BASE = 'A';
    private static final char HIGH_BASE = 'h';
    private static final int SALT = 90;
    private static MessageDigest md5Digest = null;

    static
    {
        try
        {
            md5Digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException noalgo)
        {
        }
    }
}
