package collections;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import handlers.MessageCallback;

public final class CollectionItemWrapper {
    public static CollectionItemWrapper sharedInstance;
    public Object info;

    public CollectionItemWrapper(Object info) {
        this.info = info;
    }

    public CollectionItemWrapper() {
        this.info = new Object();
        new Handler(Looper.getMainLooper(), new MessageCallback(this));
    }

    public static CollectionItemWrapper obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
