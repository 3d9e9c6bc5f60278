/*
 * Tests AccountAccessorProxy against a local Binder acting as the remote side. The binder answers
 * only transaction 2 and checks the interface token. It then replies either with an exception
 * header, or with a no-exception header followed by a typed Account.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.accounts.Account;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountAccessorProxyTest {

    /**
     * The proxy must write this exact token, because the fake remote checks it with
     * enforceInterface before replying.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

    /** Answers transaction 2 with the given account, or with the given exception. */
    private static Binder remote(Account account, RuntimeException error) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Any other code makes transact return false with an empty reply, so a proxy using
                // the wrong code fails these tests.
                if (code != 2) return false;
                data.enforceInterface(DESCRIPTOR);
                if (error != null) {
                    reply.writeException(error);
                } else {
                    reply.writeNoException();
                    // writeTypedObject writes a 0 marker for a null account, which is why the
                    // second assertion expects null.
                    reply.writeTypedObject(account, 0);
                }
                return true;
            }
        };
    }

    @Test
    public void getAccountReadsTheAccountFromTheReply() throws Exception {
        Account account = new Account("user@example.com", "com.example");
        assertEquals(account, new AccountAccessorProxy(remote(account, null)).getAccount());
        assertNull(new AccountAccessorProxy(remote(null, null)).getAccount());
    }

    @Test
    public void getAccountThrowsTheExceptionInTheReply() {
        // writeException carries the exception's type and message, so the proxy's readException
        // rethrows a SecurityException with the same message.
        SecurityException e = assertThrows(SecurityException.class,
                () -> new AccountAccessorProxy(remote(null, new SecurityException("denied"))).getAccount());
        assertEquals("denied", e.getMessage());
    }
}
