package com.lantatix.finescreenlinker.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface in the AIDL layout of the linker host app's ScreenLinkerService, which
 * ScreenSyncManager binds to and sends SyncCommand JSON.
 */
public interface IScreenLinkerService extends IInterface {
    void registerCallback(IScreenLinkerCallback callback) throws RemoteException;

    void unRegisterCallback(IScreenLinkerCallback callback) throws RemoteException;

    void sendCommand(String request) throws RemoteException;

    abstract class Stub extends Binder implements IScreenLinkerService {
        private static final String DESCRIPTOR = "com.lantatix.finescreenlinker.service.IScreenLinkerService";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unRegisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendCommand = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IScreenLinkerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScreenLinkerService) {
                return (IScreenLinkerService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.registerCallback(IScreenLinkerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegisterCallback(IScreenLinkerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendCommand:
                    data.enforceInterface(DESCRIPTOR);
                    this.sendCommand(data.readString());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScreenLinkerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, IBinder binderArg, String stringArg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_sendCommand) {
                        _data.writeString(stringArg);
                    } else {
                        _data.writeStrongBinder(binderArg);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IScreenLinkerCallback callback) throws RemoteException {
                call(TRANSACTION_registerCallback, callback != null ? callback.asBinder() : null, null);
            }

            @Override
            public void unRegisterCallback(IScreenLinkerCallback callback) throws RemoteException {
                call(TRANSACTION_unRegisterCallback, callback != null ? callback.asBinder() : null, null);
            }

            @Override
            public void sendCommand(String request) throws RemoteException {
                call(TRANSACTION_sendCommand, null, request);
            }
        }
    }
}
