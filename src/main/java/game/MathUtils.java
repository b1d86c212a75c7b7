/*
 * Static math helpers in float and int: degree and radian conversion, random values from one
 * shared Random seeded from System.nanoTime, clamping, array sums and in-place running sums, and
 * power-of-two tests. The vertex methods rotate and scale flat x, y arrays around a given centre,
 * changing and returning the array passed in.
 */
package game;

import android.util.FloatMath;

import java.util.Random;

public class MathUtils {
    public static final float PI = 3.14159265f;
    public static final float DEG_TO_RAD = 0.017453292f;
    public static final float RAD_TO_DEG = 57.295776f;
    public static float TWO_PI = 2 * PI;
    public static float HALF_PI = 0.5f * PI;
    public static Random random = new Random(System.nanoTime());

    public static final float toRadians(float degrees) {
        return degrees * DEG_TO_RAD;
    }

    public static final float toDegrees(float radians) {
        return radians * RAD_TO_DEG;
    }

    public static final int randomInt(int min, int max) {
        // Both bounds are inclusive: randomInt(3, 5) calls nextInt(3) and adds 3, giving 3, 4 or
        // 5. Equal bounds return min, and max below min gives a bound of zero or less, which
        // Random.nextInt rejects with IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;
    }

    public static final float randomFloat(float min, float max) {
        // nextFloat lies in [0, 1), so the result can equal min but not max.
        return (random.nextFloat() * (max - min)) + min;
    }

    public static int clampInt(int min, int value, int max) {
        // Arguments are ordered min, value, max; if min exceeds max the result is min.
        return Math.max(min, Math.min(value, max));
    }

    public static float clampFloat(float min, float value, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static final int sum(int[] values) {
        int out = 0;
        for (int i = values.length - 1; i >= 0; i--) {
            out += values[i];
        }
        return out;
    }

    /**
     * Decrementing first keeps exact powers unchanged, then shifts by 1, 2, 4, 8 and 16 copy the
     * highest set bit into every lower bit. For 5: 4 becomes 7 and the result is 8; for 8: 7 stays
     * 7 and the result is 8. Negative inputs smear to -1 and return 0.
     */
    public static final int nextPowerOfTwo(int value) {
        if (value == 0) {
            return 1;
        }

        value--;
        for (int i = 1; i < 32; i <<= 1) {
            value = value | (value >> i);
        }

        return value + 1;
    }

    public static final void prefixSum(int[] values) {
        // Replaces each element with the sum of itself and all before it, so {1, 2, 3} becomes {1,
        // 3, 6}.
        for (int i = 1, n = values.length; i < n; i++) {
            values[i] = values[i - 1] + values[i];
        }
    }

    public static final boolean isPowerOfTwo(int value) {
        // (value - 1) & value clears the lowest set bit, leaving 0 only when one bit was set: 8
        // gives 7 & 8 = 0, 6 gives 5 & 6 = 4. Integer.MIN_VALUE also has one bit set and passes.
        return (value != 0) && ((value - 1) & value) == 0;
    }

    public static final float sum(float[] values) {
        float out = 0;
        for (int i = 0, n = values.length; i < n; i++) {
            out += values[i];
        }

        return out;
    }

    public static final void prefixSum(long[] values) {
        for (int i = 1, n = values.length; i < n; i++) {
            values[i] = values[i - 1] + values[i];
        }
    }

    public static final void prefixSumScaled(long[] values, long factor) {
        // Each element is scaled before being added, so {1, 2, 3} with factor 10 becomes {10, 30,
        // 60}; an empty array throws at index 0.
        values[0] *= factor;
        for (int i = 1, n = values.length; i < n; i++) {
            values[i] = values[i - 1] + (values[i] * factor);
        }

    }

    public static final void prefixSumScaledTo(long[] input, long[] output, long factor) {
        // Same running sum written into output, leaving input unchanged; output must be at least
        // as long as input.
        output[0] = input[0] * factor;
        for (int i = 1, n = input.length; i < n; i++) {
            output[i] = output[i - 1] + (input[i] * factor);
        }
    }

    public static final float average(float[] values) {
        // An empty array gives 0 divided by 0, which is NaN.
        return sum(values) / values.length;
    }

    /**
     * Angle is in degrees; each x, y pair is turned about (rotationX, rotationY) in place, so
     * rotating (1, 0) about the origin by 90 gives about (0, 1). A zero angle returns the array
     * untouched.
     */
    public static float[] rotateVertices(final float[] in, float angle, float rotationX, final float rotationY) {
        if (angle == 0)
            return in;

        angle = toRadians(angle);

        final float sin = FloatMath.sin(angle), cos = FloatMath.cos(angle);

        for (int i = in.length - 2; i >= 0; i -= 2) {
            final float x = in[i], y = in[i + 1];

            final float box_rot_center_x = rotationX;
            final float box_rot_center_y = rotationY;

            in[i] = cos * (x - box_rot_center_x) - sin * (y - box_rot_center_y) + box_rot_center_x;
            in[i + 1] = sin * (x - box_rot_center_x) + cos * (y - box_rot_center_y) + box_rot_center_y;
        }

        return in;
    }

    public static float[] scaleVertices(final float[] in, final float scaleX, final float scaleY, final float scaleCenterX, final float scaleCenterY) {
        if (scaleX == 1 && scaleY == 1)
            return in;

        for (int i = in.length - 2; i >= 0; i -= 2) {
            in[i] = scaleCenterX + (in[i] - scaleCenterX) * scaleX;
            in[i + 1] = scaleCenterY + (in[i + 1] - scaleCenterY) * scaleY;
        }

        return in;
    }

    public static float[] transformVertices(final float[] in, final float angle, final float rotationX, final float rotationY, final float scaleX, final float scaleY,
                                            final float scaleCenterX, final float scaleCenterY) {
        // Rotation runs before scaling; untransformVertices undoes scaling first and rotation
        // second, so the original points come back up to float rounding.
        rotateVertices(in, angle, rotationX, rotationY);
        return scaleVertices(in, scaleX, scaleY, scaleCenterX, scaleCenterY);
    }

    public static float[] unrotateVertices(final float[] in, final float angle, final float rotationX, final float rotationY) {
        return rotateVertices(in, -angle, rotationX, rotationY);
    }

    public static float[] unscaleVertices(final float[] in, final float scaleX, final float scaleY, final float scaleCenterX, final float scaleCenterY) {
        // Scales by the reciprocals, so a zero scale gives infinite factors.
        return scaleVertices(in, 1 / scaleX, 1 / scaleY, scaleCenterX, scaleCenterY);
    }

    public static float[] untransformVertices(final float[] in, final float angle, final float rotationX, final float rotationY, final float scaleX, final float scaleY,
                                              final float scaleCenterX, final float scaleCenterY) {
        unscaleVertices(in, scaleX, scaleY, scaleCenterX, scaleCenterY);
        return unrotateVertices(in, angle, rotationX, rotationY);
    }
}
