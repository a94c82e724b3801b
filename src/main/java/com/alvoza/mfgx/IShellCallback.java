/*
 * A Binder interface with one one-way call that carries a success flag and a text. Stub is the
 * receiving side: it unpacks a transaction and calls onResult. asInterface returns the local
 * object within the same process, or else a Proxy. The Proxy packs the arguments in the same order
 * and sends them without waiting for any reply.
 */
package com.alvoza.mfgx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The result of a shell job, sent back one way from ShellExecutorService to its caller. */
public interface IShellCallback extends IInterface {
    void onResult(boolean success, String output) throws RemoteException;

    abstract class Stub extends Binder implements IShellCallback {
        /**
         * The interface token that both sides write and check. Proxy and Stub must use the same
         * string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.alvoza.mfgx.IShellCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IShellCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, queryLocalInterface returns the Stub itself, so calls skip
            // parceling entirely.
            return local instanceof IShellCallback ? (IShellCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, including the framework's own transactions, go to Binder's default
            // handling.
            if (code != TRANSACTION_onResult) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Reads in the order Proxy writes: first the flag as an int, where any non-zero value
            // means true, then the text.
            onResult(data.readInt() != 0, data.readString());
            return true;
        }

        private static final class Proxy implements IShellCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(boolean success, String output) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(output);
                    // FLAG_ONEWAY returns at once with no reply parcel, so an exception in the
                    // receiver never reaches this caller.
                    remote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
