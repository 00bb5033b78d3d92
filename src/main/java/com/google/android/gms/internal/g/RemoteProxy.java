/*
 * Wraps an IBinder as a client-side proxy for a remote interface. Subclasses build each request
 * with obtainRequestParcel, which writes the descriptor as the interface token. They send it
 * through transactAndReadException when they need the reply, or transactVoid when they do not.
 * Both send paths recycle the request parcel after the transaction, so a caller must not reuse it.
 */
package com.google.android.gms.internal.g;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.NonNull;

public class RemoteProxy implements IInterface {

    @NonNull
    private final IBinder binder;
    @NonNull
    private final String descriptor;

    protected RemoteProxy(
            @NonNull IBinder binder, @NonNull String descriptor) {

        this.binder = binder;
        this.descriptor = descriptor;
    }

    @NonNull
    protected final Parcel transactAndReadException(int code,
                                                    @NonNull Parcel data)
            throws RemoteException {
        // On success the caller owns the returned reply and must recycle it; on a RuntimeException
        // the reply is recycled here before the exception propagates.
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    @NonNull
    public IBinder asBinder() {
        return this.binder;
    }

    protected final void transactVoid(int code, @NonNull Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
                return;
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as RemoteException leave this method unchanged
            // and unwrapped, even though the method declares none.
            throw rethrow(thrown);
        }
    }

    @NonNull
    protected final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(
            @NonNull Throwable thrown) throws T {
        throw (T) thrown;
    }
}
