/*
 * Tests RemoteProxy by subclassing it and pointing it at an in-process Binder, so each transact
 * reaches onTransact directly. One test expects a sent int back plus one, the other expects an
 * exception written into the reply to be rethrown by both transact helpers.
 */
package com.google.android.gms.internal.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A small proxy over a local binder whose side checks the token, then answers or fails. */
@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest extends RemoteProxy {

    private static final String DESCRIPTOR = "test.IEcho";
    private static final int ECHO = 1;
    private static final int FAIL = 2;

    private static final Binder SERVICE = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException when the request does not start with the DESCRIPTOR token,
            // so the echo test passes only if obtainRequestParcel wrote that token.
            data.enforceInterface(DESCRIPTOR);
            if (code == FAIL) {
                // IllegalStateException is among the exception types a Parcel can carry, so its
                // message survives to the rethrow that the second test checks.
                reply.writeException(new IllegalStateException("refused"));
            } else {
                reply.writeNoException();
                // The echo: a request holding 41 gets a reply holding 42.
                reply.writeInt(data.readInt() + 1);
            }
            return true;
        }
    };

    public RemoteProxyTest() {
        super(SERVICE, DESCRIPTOR);
    }

    @Test
    public void requestCarriesTokenAndReplyComesBack() throws RemoteException {
        Parcel request = obtainRequestParcel();
        request.writeInt(41);
        Parcel reply = transactAndReadException(ECHO, request);
        assertEquals(42, reply.readInt());
        reply.recycle();
        // This request carries only the token, so the test checks just that transactVoid completes
        // without throwing.
        transactVoid(ECHO, obtainRequestParcel());
    }

    @Test
    public void exceptionWrittenByServiceIsThrown() {
        assertEquals("refused", assertThrows(IllegalStateException.class,
                () -> transactAndReadException(FAIL, obtainRequestParcel())).getMessage());
        assertEquals("refused", assertThrows(IllegalStateException.class,
                () -> transactVoid(FAIL, obtainRequestParcel())).getMessage());
    }
}
