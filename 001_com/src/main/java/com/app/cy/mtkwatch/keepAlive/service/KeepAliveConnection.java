/*
 * Defines a binder interface with no methods of its own, laid out like a standard Android binder
 * stub. A service can return a Stub subclass from onBind, and a client turns the received IBinder
 * into the interface with asInterface. Within the same process, asInterface returns the Stub
 * object itself. Across processes it wraps the binder in a Proxy. The only transaction handled is
 * the standard descriptor query. Default is a do-nothing implementation whose binder is null.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeepAliveConnection extends IInterface {


    abstract class Stub extends Binder implements KeepAliveConnection {

        /**
         * Identity string the Stub registers itself under. asInterface and the descriptor
         * transaction match against it.
         */
        private static final String DESCRIPTOR = "com.app.cy.mtkwatch.keepAlive.service.KeepAliveConnection";

        public Stub(){
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it in
            // the same process.
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local match gives the Stub itself. Anything else gets a
         * Proxy around the raw binder.
         */
        public static KeepAliveConnection asInterface(IBinder obj){
            if (obj==null){
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if(iInterface !=null && iInterface instanceof KeepAliveConnection){
                return (KeepAliveConnection) iInterface;
            }else {
                return new KeepAliveConnection.Stub.Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only INTERFACE_TRANSACTION is answered here, by writing the descriptor. Every other
            // code goes to Binder's default handling.
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static boolean setDefaultImpl(KeepAliveConnection impl) {
            // Only the first non-null implementation is accepted. Later calls leave it unchanged
            // and return false.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static KeepAliveConnection getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KeepAliveConnection{

            /**
             * Fallback implementation shared through setDefaultImpl and getDefaultImpl. Nothing in
             * this interface calls it.
             */
            public static KeepAliveConnection sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote){
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }


            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }



    }

    class Default implements KeepAliveConnection {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
