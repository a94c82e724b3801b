/*
 * A single shared marker object, compared by reference. The private constructor keeps the class
 * from being instantiated.
 */
package collections;

/**
 * Holds the marker object that stands for "no watched object".
 */
public final class WatchSetHolder {
    public static final Object sentinel = new Object();

    private WatchSetHolder() {
    }
}
