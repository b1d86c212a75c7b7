/*
 * Static helpers over StoreHandle stores, each named by a key. Each public method opens its own
 * handle, performs one operation and closes the handle in a finally block, so no handle is kept
 * between calls. Strings are stored as DataOutputStream.writeUTF bytes and read back with readUTF.
 * Store failures are swallowed, and callers get a fallback value instead: an error code, an empty
 * array, an empty string or false.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SimpleStore
{
    /**
     * Negative codes returned by addRecord, telling a failed open apart from a failed add.
     */
    private static final int ERROR_WRITE = -1;
    private static final int ERROR_OPEN = -2;
    /**
     * Record id used by the untyped read and write methods.
     */
    private static final int DEFAULT_TYPE = 1;

    private SimpleStore()
    {
    }

    /**
     * Adds the data as a new record.
     *
     * @return the value returned by the store, ERROR_OPEN if the store could
     * not be opened, ERROR_WRITE if the record could not be added
     */
    public static int addRecord(String key, byte[] data)
    {
        int retval;
        // Set only after open returns, so the catch can tell which step threw: a throwing open
        // gives ERROR_OPEN (-2), and a throwing addRecord gives ERROR_WRITE (-1).
        boolean opened = false;
        StoreHandle handle = null;
        try
        {
            handle = StoreHandle.open(key, true);
            opened = true;
            retval = handle.addRecord(data, 0, data.length);
        }
        catch (GameException ign)
        {
            retval = opened ? ERROR_WRITE : ERROR_OPEN;
        }
        finally
        {
            // The handle is still null here if open threw, which closeHandle tolerates.
            closeHandle(handle);
        }
        return retval;
    }

    public static void writeString(String key, String value)
    {
        // A null value, or one too long for writeUTF, yields null bytes, so nothing is written.
        byte[] bytes = toUtfBytes(value);
        if (bytes != null)
        {
            writeBytes(key, bytes);
        }
    }

    public static void writeBytes(String key, byte[] value)
    {
        writeBytesOfType(key, DEFAULT_TYPE, value);
    }

    public static void writeBytesOfType(String key, int type, byte[] value)
    {
        StoreHandle handle = null;
        try
        {
            handle = StoreHandle.open(key, true);
            // An empty store gets the value as a new record, and the type argument is not used on
            // that path. Otherwise the record with id type is overwritten.
            if (handle.getRecordCount() == 0)
            {
                handle.addRecord(value, 0, value.length);
            }
            else
            {
                handle.setRecord(type, value, 0, value.length);
            }
        }
        catch (GameException ign)
        {
        }
        finally
        {
            closeHandle(handle);
        }
    }

    public static String readString(String key)
    {
        byte[] bytes = readBytes(key);
        return readUtf(bytes);
    }

    public static String readStringOfType(String key, int type)
    {
        byte[] bytes = readBytesOfType(key, type);
        return readUtf(bytes);
    }

    public static byte[] readBytes(String key)
    {
        return readBytesOfType(key, DEFAULT_TYPE);
    }

    public static byte[] readBytesOfType(String key, int type)
    {
        // Starts as an empty array, so any failure returns {} rather than null. readString then
        // turns {} into "".
        byte[] bytes = {};
        StoreHandle handle = null;
        try
        {
            handle = StoreHandle.open(key, true);
            bytes = handle.getRecord(type);
        }
        catch (GameException ign)
        {
        }
        finally
        {
            closeHandle(handle);
        }
        return bytes;
    }

    public static void delete(String key)
    {
        // Uses the literal 1, the same id as DEFAULT_TYPE.
        deleteOfType(key, 1);
    }

    public static void deleteOfType(String key, int type)
    {
        StoreHandle handle = null;
        try
        {
            // Opens with false, unlike the write paths, which pass true.
            handle = StoreHandle.open(key, false);
            handle.deleteRecord(type);
        }
        catch (GameException ign)
        {
        }
        finally
        {
            closeHandle(handle);
        }
    }

    public static boolean exists(String key)
    {
        // Becomes true only when open returns a non-null handle without throwing. Every caught
        // exception leaves it false.
        boolean result = false;
        StoreHandle handle = null;
        try
        {
            handle = StoreHandle.open(key, false);
            if (handle != null)
            {
                result = true;
            }
        }
        catch (ScriptException ign)
        {
        }
        catch (MapException ign)
        {
        }
        catch (GameException ign)
        {
        }
        finally
        {
            // Closes inline instead of calling closeHandle, and drops any close failure.
            if (handle != null)
            {
                try
                {
                    handle.close();
                }
                catch (SaveException e)
                {
                }
                catch (GameException ign)
                {
                }
            }
        }
        return result;
    }


    public static boolean hasKey(String k)
    {
        // Matches store names exactly without opening any store. A null list counts as absent.
        String [] keys = StoreHandle.listStores();
        if(keys != null)
        {
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i].equals(k)) return true;
            }
            return false;
        }
        return false;
    }


    public static void removeIfExists(String key)
    {
        // exists opens and closes the store before deletion. Delete failures are printed, not
        // rethrown.
        if (exists(key))
        {
            try
            {
                StoreHandle.deleteStore(key);
            }
            catch (MapException e)
            {
            	e.printStackTrace();
            }
            catch (GameException e)
            {
            	e.printStackTrace();
            }
        }
    }

    public static void deleteWithPrefix(String prefix)
    {
        String [] keys = StoreHandle.listStores();
        if (keys != null)
        {
            for (int i = 0; i < keys.length; i++)
            {
                // Each matching store is deleted on its own, so one failure does not stop the
                // rest.
                if (keys[i].startsWith(prefix))
                {
                    try
                    {
                        StoreHandle.deleteStore(keys[i]);
                    }
                    catch (GameException ign)
                    {
                    }
                }
            }
        }
    }

    private static String readUtf(byte[] bytes)
    {
        // A null input gives null. Input too short for readUTF, such as {}, throws EOFException
        // and gives "".
        String result = null;
        if (bytes != null)
        {

            ByteArrayInputStream bai = new ByteArrayInputStream(bytes);
            DataInputStream dai = new DataInputStream(bai);
            try
            {
                result = dai.readUTF();
            }
            catch (IOException ioe)
            {
                result = "";
            }
            finally
            {
                try
                {
                    dai.close();
                    bai.close();
                }
                catch (IOException ign)
                {
                }
            }
        }
        return result;
    }


    /**
     * writeUTF writes a two-byte length and then the encoded characters, so "ab" becomes four
     * bytes: 0, 2, 'a', 'b'. Encodings longer than 65535 bytes throw, which gives null.
     */
    private static byte [] toUtfBytes(String value)
    {
        byte [] bytes = null;
        if (value != null)
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            DataOutputStream dao = new DataOutputStream(bao);
            try
            {
                dao.writeUTF(value);
                bytes = bao.toByteArray();
            }
            catch (IOException ioe)
            {
                bytes = null;
            }
            finally
            {
                try
                {
                    bao.close();
                    dao.close();
                }
                catch (IOException ign)
                {
                }
            }
        }
        return bytes;
    }


    /**
     * Used by the other methods' finally blocks. It accepts a null handle and discards close
     * errors, so cleanup never throws a GameException.
     */
    public static void closeHandle(StoreHandle handle)
    {
        try
        {
            if (handle != null)
            {
                handle.close();
            }
        }
        catch (GameException ign)
        {
        }
    }
}
