/*
 * A Binder interface with one blocking call that passes a file descriptor, a display name and a
 * callback binder. Proxy packs these in a fixed order and waits for the reply. Stub unpacks them
 * in that order, calls savePngToGallery and writes an empty success reply. The outcome of the work
 * itself comes back later through the callback, not in this reply.
 */
package com.alvoza.mfgx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/** ShellExecutorService's interface: the hook side hands it the read end of a pipe carrying a PNG. */
public interface IShellExecutor extends IInterface {
    void savePngToGallery(ParcelFileDescriptor pfd, String displayName, IShellCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IShellExecutor {
        /**
         * The interface token that both sides write and check. Proxy and Stub must agree on it, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.alvoza.mfgx.IShellExecutor";
        static final int TRANSACTION_savePngToGallery = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IShellExecutor asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IShellExecutor ? (IShellExecutor) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_savePngToGallery) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // A leading int tells whether a descriptor follows. For a null pfd, Proxy writes only
            // 0, and this side reads it back as null.
            ParcelFileDescriptor pfd = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
            // A null binder gives a null callback, because asInterface returns null for it.
            savePngToGallery(pfd, data.readString(), IShellCallback.Stub.asInterface(data.readStrongBinder()));
            // The reply carries only the no-exception marker that Proxy's readException checks.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IShellExecutor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void savePngToGallery(ParcelFileDescriptor pfd, String displayName, IShellCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pfd != null ? 1 : 0);
                    if (pfd != null) {
                        pfd.writeToParcel(data, 0);
                    }
                    data.writeString(displayName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes the call synchronous, so the caller blocks until Stub has
                    // written its reply.
                    remote.transact(TRANSACTION_savePngToGallery, data, reply, 0);
                    // Rethrows, on this side, an exception that the receiving side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
