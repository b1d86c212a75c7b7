/*
 * Holds two values of independent types in final fields set at construction.
 */
package org.minolio.android.game.herogame.util;

/**
 * A pair of values.
 */
public class Span<A, B> {
	public final A first;
	public final B second;

	public Span(A first, B second) {
		this.first = first;
		this.second = second;
	}
}
