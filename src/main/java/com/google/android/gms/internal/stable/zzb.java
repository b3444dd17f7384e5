/*
 * Base Binder that registers itself as the local interface for a descriptor and splits incoming
 * transactions. routeToSuperOrEnforceInterface passes high codes to Binder's own handling and
 * checks the interface token for the rest. dispatchTransaction returns false here, and a subclass
 * can override it to handle its own codes.
 */
package com.google.android.gms.internal.stable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {
    private static zzd a;

    protected zzb(String interfaceName){
        attachInterface(this, interfaceName);
    }

    @Override
    public IBinder asBinder(){
        return this;
    }

    protected boolean routeToSuperOrEnforceInterface(int transactionCode, Parcel source, Parcel target,
                                                     int flags) throws RemoteException {
        // Codes above the user range go to the system handler
        if (transactionCode > 0x00FFFFFF) {
            return super.onTransact(transactionCode, source, target, flags);
        }
        source.enforceInterface(getInterfaceDescriptor());
        return false;
    }

    public boolean dispatchTransaction(int whichTransaction, Parcel request, Parcel response,
                                       int flags) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int transactionCode, Parcel source, Parcel target,
                              int flags) throws RemoteException {
        // If Binder's handler returns false for a high code, dispatchTransaction still receives
        // it. enforceInterface throws on a descriptor mismatch before any dispatch happens.
        return routeToSuperOrEnforceInterface(transactionCode, source, target, flags) ?
                true : dispatchTransaction(transactionCode, source, target, flags);
    }
}
