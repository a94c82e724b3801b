/*
 * Wraps a collection as a Kotlin one-argument function. Variants 0 and 1 return whether the
 * collection contains the argument. Any other variant casts the argument to a List, keeps only the
 * elements that are also in the collection, and returns whether the list changed.
 */
package collections;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionPredicate implements Function1 {
    // Selects which body runs when invoked.
    public final int variant;
    public final Collection collection;

    public CollectionPredicate(Collection collection, int variant) {
        this.variant = variant;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(this.collection.contains(value));
            case 1:
                return Boolean.valueOf(this.collection.contains(value));
            default:
                return Boolean.valueOf(((List) value).retainAll(this.collection));
        }
    }
}
