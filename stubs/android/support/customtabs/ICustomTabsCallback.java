// Stands in for the support library's Custom Tabs callback AIDL interface (ICustomTabsCallback):
// navigation events, the extra callback (a), the message channel and posted messages (b).
package android.support.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsCallback extends IInterface {

    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    void a(String callbackName, Bundle args) throws RemoteException;

    void b(String message, Bundle extras) throws RemoteException;

    void onMessageChannelReady(Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsCallback {
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
        static final int TRANSACTION_onNavigationEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_a = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onMessageChannelReady = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_b = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomTabsCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICustomTabsCallback) return (ICustomTabsCallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onNavigationEvent) {
                data.enforceInterface(DESCRIPTOR);
                int navigationEvent = data.readInt();
                onNavigationEvent(navigationEvent, readBundle(data));
                return true;
            } else if (code == TRANSACTION_a) {
                data.enforceInterface(DESCRIPTOR);
                String callbackName = data.readString();
                a(callbackName, readBundle(data));
                return true;
            } else if (code == TRANSACTION_onMessageChannelReady) {
                data.enforceInterface(DESCRIPTOR);
                onMessageChannelReady(readBundle(data));
                return true;
            } else if (code == TRANSACTION_b) {
                data.enforceInterface(DESCRIPTOR);
                String message = data.readString();
                b(message, readBundle(data));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        static void writeBundle(Parcel data, Bundle bundle) {
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        /** Sends each event one way to a callback in another process. */
        private static class Proxy implements ICustomTabsCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(navigationEvent);
                    writeBundle(data, extras);
                    remote.transact(TRANSACTION_onNavigationEvent, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void a(String callbackName, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callbackName);
                    writeBundle(data, args);
                    remote.transact(TRANSACTION_a, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void b(String message, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    writeBundle(data, extras);
                    remote.transact(TRANSACTION_b, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onMessageChannelReady(Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, extras);
                    remote.transact(TRANSACTION_onMessageChannelReady, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
