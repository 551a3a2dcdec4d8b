/*
 * Defines a Binder interface for setting up audio playback (playback format and channel config,
 * preroll and mux offset in milliseconds) and for reading the interface revision. Stub turns
 * incoming transaction codes into calls on the local implementation, and Proxy marshals the same
 * calls into parcels for a remote binder. asInterface chooses between them. init and
 * getInterfaceRevision are blocking calls whose reply carries any remote exception. setPreroll and
 * setMuxOffset are sent one-way, with no reply. Proxy must write each parcel in exactly the order
 * Stub reads it.
 */
package com.solrelio.weblinkkenwood.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.solrelio.wlmediamanager.WLAudioChannelConfig;
import com.solrelio.wlmediamanager.WLAudioFormat;

public interface IWLAudioManager_Private extends IInterface {

    int getInterfaceRevision() throws RemoteException;
    
    void init(WLAudioFormat audioFormatPlayback,
            WLAudioChannelConfig audioChannelConfig) throws RemoteException;

    void setPreroll(int nAudioPrerollMS) throws RemoteException;

    void setMuxOffset(int nAudioMuxOffsetMS) throws RemoteException;

    abstract class Stub extends Binder implements IWLAudioManager_Private {
        private static final String DESCRIPTOR = "com.solrelio.weblinkkenwood.audio.IWLAudioManager_Private";
        
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both ends, so
         * renumbering breaks peers built with the old values.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getInterfaceRevision = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setPreroll = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setMuxOffset = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when it lives in this process
         * (calls then skip marshalling), and otherwise a Proxy.
         */
        public static IWLAudioManager_Private asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IWLAudioManager_Private) {
                return (IWLAudioManager_Private) iin;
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
            // Answers the framework's descriptor query so a remote peer can check which interface
            // this binder implements.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_init:
            {
                // Checks the token that Proxy writes with writeInterfaceToken and rejects the call
                // if it does not match.
                data.enforceInterface(DESCRIPTOR);
                WLAudioFormat audioFormatPlayback;
                // Each nullable argument is an int flag followed by the object only when the flag
                // is nonzero. For example, init(null, cfg) arrives as 0, 1, then cfg's fields.
                if (0 != data.readInt()) {
                    audioFormatPlayback = WLAudioFormat.CREATOR.createFromParcel(data);
                } else {
                    audioFormatPlayback = null;
                }

                WLAudioChannelConfig audioChannelConfig;
                if (0 != data.readInt()) {
                    audioChannelConfig = WLAudioChannelConfig.CREATOR.createFromParcel(data);
                } else {
                    audioChannelConfig = null;
                }
                
                this.init(audioFormatPlayback, audioChannelConfig);
                // Writing no-exception first lets Proxy's readException pass before it reads any
                // result.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getInterfaceRevision:
            {
                data.enforceInterface(DESCRIPTOR);
                int nRevision = this.getInterfaceRevision();
                reply.writeNoException();
                // The revision follows the exception header, matching Proxy's readException then
                // readInt.
                reply.writeInt(nRevision);
                return true;
            }
            case TRANSACTION_setPreroll:
            {
                data.enforceInterface(DESCRIPTOR);
                int prerollMS = data.readInt();
                // No reply is written, because Proxy sends this call one-way and never reads one.
                this.setPreroll(prerollMS);
                return true;
            }
            case TRANSACTION_setMuxOffset:
            {
                data.enforceInterface(DESCRIPTOR);
                int muxOffsetMS = data.readInt();
                this.setMuxOffset(muxOffsetMS);
                return true;
            }
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the binder is in another process. Each method opens with the
         * descriptor token that Stub enforces.
         */
        private static class Proxy implements IWLAudioManager_Private {
            private IBinder mRemote;

            Proxy(IBinder remote) {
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
            public void init(WLAudioFormat audioFormatPlayback,
                    WLAudioChannelConfig audioChannelConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (null != audioFormatPlayback) {
                        _data.writeInt(1);
                        audioFormatPlayback.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (null != audioChannelConfig) {
                        _data.writeInt(1);
                        audioChannelConfig.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this call wait for the remote side, and readException rethrows
                    // any exception it reported.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override
            public int getInterfaceRevision() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int nRev;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getInterfaceRevision, _data, _reply, 0);
                    _reply.readException();
                    nRev = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return nRev;
            }

            @Override
            public void setPreroll(int prerollMS) throws RemoteException {

                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(prerollMS);
                    // FLAG_ONEWAY with a null reply returns without waiting, so the caller gets no
                    // result and no remote exception back.
                    mRemote.transact(Stub.TRANSACTION_setPreroll, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setMuxOffset(int muxOffsetMS) throws RemoteException {

                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(muxOffsetMS);
                    // Same one-way pattern as setPreroll, so only the data parcel is needed and
                    // recycled.
                    mRemote.transact(Stub.TRANSACTION_setMuxOffset, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }
}
