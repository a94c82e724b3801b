// Stand-in for a library's internal Handler.Callback: a message's object becomes the wrapper's info.
package handlers;

import android.os.Handler;
import android.os.Message;

import collections.CollectionItemWrapper;

public final class MessageCallback implements Handler.Callback {
    public final CollectionItemWrapper wrapper;

    public MessageCallback(CollectionItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.obj == null) {
            return false;
        }
        this.wrapper.info = message.obj;
        return true;
    }
}
