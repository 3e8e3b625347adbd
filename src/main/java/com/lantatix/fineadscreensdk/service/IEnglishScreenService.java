/*
 * Defines the binder interface of the screen service: callback registration, unregistration and
 * string commands. Stub receives transactions and dispatches them by code to the implementing
 * object. Proxy, returned by asInterface for a binder in another process, writes the interface
 * token and arguments into a Parcel, transacts, and rethrows any exception the other side
 * reported. Stub and Proxy share the descriptor and codes, so both must agree for a call to be
 * routed.
 */
package com.lantatix.fineadscreensdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lantatix.finescreenlinker.service.IScreenLinkerCallback;

public interface IEnglishScreenService extends IInterface {
    void registerCallback(IScreenLinkerCallback callback) throws RemoteException;

    void unRegisterCallback(IScreenLinkerCallback callback) throws RemoteException;

    void sendCommand(String request) throws RemoteException;

    abstract class Stub extends Binder implements IEnglishScreenService {
        /**
         * Written first by every Proxy call and checked by enforceInterface in onTransact, which
         * rejects a call carrying a different token.
         */
        private static final String DESCRIPTOR = "com.lantatix.fineadscreensdk.service.IEnglishScreenService";

        /**
         * Proxy and Stub use these same constants, so each number must stay unique and unchanged.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unRegisterCallback = 2;
        static final int TRANSACTION_sendCommand = 3;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface can return it to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * so calls skip parcelling, or a Proxy otherwise.
         */
        public static IEnglishScreenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IEnglishScreenService)) {
                return (IEnglishScreenService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Binder's descriptor query, answered with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IScreenLinkerCallback _arg0;
                    // The callback's binder is wrapped back into an interface so the service can
                    // call the client.
                    _arg0 = IScreenLinkerCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    // writeNoException marks success; Proxy reads it with readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IScreenLinkerCallback _arg0;
                    _arg0 = IScreenLinkerCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.sendCommand(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IEnglishScreenService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(IScreenLinkerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // If transact returns false and a fallback was installed with setDefaultImpl,
                    // the call is handled locally by that fallback instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    // Rethrows an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool, so they are recycled in finally even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterCallback(IScreenLinkerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unRegisterCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendCommand(String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(request);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendCommand, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendCommand(request);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback used by every Proxy, installed through setDefaultImpl.
             */
            public static IEnglishScreenService sDefaultImpl;
        }

        /**
         * Throws if a fallback is already installed; a null impl leaves it unset and returns
         * false.
         */
        public static boolean setDefaultImpl(IEnglishScreenService impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IEnglishScreenService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
