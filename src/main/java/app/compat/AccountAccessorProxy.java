/*
 * Calls a remote account accessor over Binder: getAccount writes the interface token, sends
 * transaction 2 on the wrapped binder, rethrows any exception the reply carries, and decodes a
 * typed Account from the reply.
 */
package app.compat;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import parcel.ParcelHelper;

/**
 * IAccountAccessor implementazione remota come Binder
 */
public final class AccountAccessorProxy implements AccountAccessor, IInterface {

    public final IBinder mRemote;

    public AccountAccessorProxy(IBinder remote) {
        mRemote = remote;
    }

    public final Account getAccount() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            // The reply is released here before rethrowing because the read and recycle after the
            // try block are skipped on this path.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Account account = ParcelHelper.readTypedObject(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }
}
