/*
 * Offers empty static start and stop hooks that do nothing.
 */
package game;

public class NoopHooks {
    public static void onStart() {}
    public static void onStop() {}
}
