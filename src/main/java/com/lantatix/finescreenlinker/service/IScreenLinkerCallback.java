package com.lantatix.finescreenlinker.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface in the AIDL layout, shared with the linker host app: the result of a command
 * sent to ScreenLinkerService / IEnglishScreenService comes back through it.
 */
public interface IScreenLinkerCallback extends IInterface {
    void onReceiveResult(boolean success, String data) throws RemoteException;

    abstract class Stub extends Binder implements IScreenLinkerCallback {
        private static final String DESCRIPTOR = "com.lantatix.finescreenlinker.service.IScreenLinkerCallback";
        static final int TRANSACTION_onReceiveResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IScreenLinkerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScreenLinkerCallback) {
                return (IScreenLinkerCallback) iin;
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
                case TRANSACTION_onReceiveResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean success = data.readInt() != 0;
                    String result = data.readString();
                    this.onReceiveResult(success, result);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScreenLinkerCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onReceiveResult(boolean success, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(success ? 1 : 0);
                    _data.writeString(data);
                    mRemote.transact(TRANSACTION_onReceiveResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
