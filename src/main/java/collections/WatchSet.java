package collections;

import java.util.LinkedHashSet;

/**
 * The objects a snapshot flow watches once it watches more than one.
 */
public final class WatchSet extends LinkedHashSet<Object> {
}
