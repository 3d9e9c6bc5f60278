/*
 * Fetches an Account through a call that may fail with RemoteException.
 */
package app.compat;

import android.accounts.Account;
import android.os.RemoteException;

public interface AccountAccessor {
    Account getAccount() throws RemoteException;
}
