/*
 * Receives the connectivity broadcasts that AppController registers and passes the current online
 * state to the single static listener, when one is set. isConnected can also be called on its own;
 * it reaches the system service through AppController.getInstance, so the application must already
 * be created.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device is online, and tells the listening screen when that changes. */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances and set through AppController.setConnectivityListener.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
