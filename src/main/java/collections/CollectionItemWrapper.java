/*
 * Holds an accessibility collection-item info object, either built by obtainCollectionItem or,
 * with the no-argument constructor, starting as a plain Object that a main-looper Handler callback
 * replaces with any non-null message payload.
 */
package collections;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper {
    public static CollectionItemWrapper sharedInstance;
    public Object info;

    public CollectionItemWrapper(Object info) {
        this.info = info;
    }

    public CollectionItemWrapper() {
        this.info = new Object();
        new Handler(Looper.getMainLooper(), message -> {
            // Returning false for a null payload passes the message on to the Handler's own
            // handling.
            if (message.obj == null) {
                return false;
            }
            this.info = message.obj;
            return true;
        });
    }

    public static CollectionItemWrapper obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // The heading argument is always false.
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
