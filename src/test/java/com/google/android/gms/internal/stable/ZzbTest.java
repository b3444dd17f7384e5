/*
 * Tests how zzb routes incoming transactions, using a subclass that records the code passed to
 * dispatchTransaction. Each request starts with an interface token. A user code reaches
 * dispatchTransaction only when that token equals the descriptor given to the constructor, and a
 * wrong token throws SecurityException before dispatch. Codes outside the user range go to the
 * base handling, which for INTERFACE_TRANSACTION writes the descriptor into the reply.
 */
package com.google.android.gms.internal.stable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzbTest {

    private static final String DESCRIPTOR = "com.daltezo.test.IService";

    /** Records the code that reaches dispatchTransaction. */
    private static class Service extends zzb {
        int dispatched = -1;

        Service() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel request, Parcel response, int flags) {
            dispatched = code;
            return true;
        }
    }

    private static Parcel request(String token) {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(token);
        // Rewinding to 0 lets onTransact read the token from the start instead of from past the
        // written data.
        request.setDataPosition(0);
        return request;
    }

    @Test
    public void userCodeReachesDispatchAfterTheRightToken() throws Exception {
        Service service = new Service();
        // 7 lies in the user range, which starts at FIRST_CALL_TRANSACTION, 1, so it goes to
        // dispatchTransaction.
        assertTrue(service.onTransact(7, request(DESCRIPTOR), Parcel.obtain(), 0));
        assertEquals(7, service.dispatched);
    }

    @Test
    public void wrongTokenThrowsSecurityExceptionWithoutDispatch() throws Exception {
        Service service = new Service();
        try {
            service.onTransact(7, request("com.daltezo.test.Other"), Parcel.obtain(), 0);
            fail();
        } catch (SecurityException expected) {
            assertEquals(-1, service.dispatched);
        }
    }

    @Test
    public void codeAboveUserRangeGoesToBindersOwnHandling() throws Exception {
        Service service = new Service();
        Parcel reply = Parcel.obtain();
        // The request is empty, yet the call succeeds, because this code is answered without
        // reading a token.
        assertTrue(service.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());
        assertEquals(-1, service.dispatched);
    }
}
