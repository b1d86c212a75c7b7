package game;

import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * Reaches the multitouch methods of MotionEvent by reflection, so the class still loads where they
 * are absent.
 */
public class MotionCompat
{

    /**
     * Returns the x coordinate of the given pointer, or of the only pointer
     * when the multitouch methods are unavailable.
     *
     * @param ev           MotionEvent
     * @param pointerIndex Pointer index
     * @return x
     */
    public static float getX(MotionEvent ev, int pointerIndex)
    {
        float x;
        if (reflectionAvailable)
        {
            try
            {
                // A failure inside the reflected call, such as a bad pointer index, is rethrown
                // unchecked rather than falling back to the single pointer.
                x = ((Float) getXMethod.invoke(ev, pointerIndex)).floatValue();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Reflected multitouch method failed!", e);
            }
        }
        else
        {
            // The single-pointer fallback ignores pointerIndex.
            x = ev.getX();
        }
        return x;
    }

    /**
     * Returns the y coordinate of the given pointer, or of the only pointer
     * when the multitouch methods are unavailable.
     *
     * @param ev           MotionEvent
     * @param pointerIndex Pointer index
     * @return y
     */
    public static float getY(MotionEvent ev, int pointerIndex)
    {
        float y;
        if (reflectionAvailable)
        {
            try
            {
                y = ((Float) getYMethod.invoke(ev, pointerIndex)).floatValue();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Reflected multitouch method failed!", e);
            }
        }
        else
        {
            y = ev.getY();
        }
        return y;
    }

    /**
     * Without the multitouch methods, MotionEvents have just a single pointer
     *
     * @param ev MotionEvent
     * @return Number of pointers
     */
    public static int getPointerCount(MotionEvent ev)
    {
        int count = 1;
        if (reflectionAvailable)
        {
            try
            {
                // getPointerCount takes no parameters, hence the empty argument array.
                count = ((Integer) pointerCountMethod.invoke(ev, NO_ARGS)).intValue();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Reflected multitouch method failed!", e);
            }
        }
        return count;
    }

    /**
     * Without the multitouch methods, every pointer id maps to index 0
     *
     * @param ev        MotionEvent
     * @param pointerId Contact id
     * @return index No
     */
    public static int findPointerIndex(MotionEvent ev, int pointerId)
    {
        int index = 0;
        if (reflectionAvailable)
        {
            try
            {
                index = ((Integer) findPointerIndexMethod.invoke(ev, pointerId)).intValue();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Reflected multitouch method failed!", e);
            }
        }
        return index;
    }


    /**
     * Without the multitouch methods the only pointer reports id 0, matching findPointerIndex,
     * which maps every id to index 0.
     */
    public static int getPointerId(MotionEvent ev, int i)
    {
        int id = 0;
        if (reflectionAvailable)
        {
            try
            {
                id = ((Integer) pointerIdMethod.invoke(ev, i)).intValue();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Reflected multitouch method failed!", e);
            }
        }
        return id;
    }

    /**
     * Whether the multitouch methods of MotionEvent were found by reflection
     *
     * @return true if multitouch is supported
     */
    public static boolean isMultitouchSupported()
    {
        return reflectionAvailable;
    }

    private static Method pointerCountMethod;

    private static Method pointerIdMethod;

    private static Method findPointerIndexMethod;

    private static Method getXMethod;

    private static Method getYMethod;

    private static boolean reflectionAvailable;

    private static Object[] NO_ARGS = new Object[] {};

    // Pointer action codes; bits 8 and up hold the pointer index
    public final static int pointerDown = MotionEvent.ACTION_POINTER_DOWN;
    public final static int pointerUp = MotionEvent.ACTION_POINTER_UP;

    /**
     * Setting 0x100 places pointer index 1 in bits 8 and up, so this matches a second pointer
     * going down; 0x200 gives index 2.
     */
    public final static int pointer2Down = pointerDown | 0x100;
    public final static int pointer2Up = pointerUp | 0x100;

    public final static int pointer3Down = pointerDown | 0x200;
    public final static int pointer3Up = pointerUp | 0x200;

    /**
     * All five lookups must succeed before the flag is set; one missing method leaves it false and
     * every accessor falls back to single-pointer behaviour.
     */
    static
    {
        try
        {
            pointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            pointerIdMethod = MotionEvent.class.getMethod("getPointerId", Integer.TYPE);
            findPointerIndexMethod = MotionEvent.class.getMethod("findPointerIndex", Integer.TYPE);
            getXMethod = MotionEvent.class.getMethod("getX", Integer.TYPE);
            getYMethod = MotionEvent.class.getMethod("getY", Integer.TYPE);
            reflectionAvailable = true;
        }
        catch (NoSuchMethodException nsme)
        {
            reflectionAvailable = false;
        }
    }
}
