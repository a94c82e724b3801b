package collections;

import java.util.HashMap;

/**
 * The values a scope read, each with the token of its latest read.
 */
public final class ValueTokenMap extends HashMap<Object, Integer> {
}
