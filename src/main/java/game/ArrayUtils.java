package game;

import java.lang.reflect.Array;

/**
 * Copies of an array with one slot removed or added.
 */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	/**
	 * index must lie in 0 to length minus 1. Removing index 1 from [a, b, c] gives [a, c].
	 */
	public static Object remove(Object array, int index) {
		int length = Array.getLength(array);
		Object result = Array.newInstance(array.getClass().getComponentType(), length - 1);
		System.arraycopy(array, 0, result, 0, index);
		System.arraycopy(array, index + 1, result, index, length - index - 1);
		return result;
	}

	/**
	 * Adds size empty slots at the end, or at the start when atEnd is false.
	 */
	public static Object expand(Object array, int size, boolean atEnd) {
		int length = Array.getLength(array);
		Object result = Array.newInstance(array.getClass().getComponentType(), length + size);
		// With atEnd false and size 2, [a, b] becomes [empty, empty, a, b].
		System.arraycopy(array, 0, result, atEnd ? 0 : size, length);
		return result;
	}
}
