/*
 * Application class that keeps a static handle to itself and registers one connectivity receiver
 * at startup. ConnectivityReceiver.isConnected uses that handle to reach the system service.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** The application: keeps itself at hand and passes network changes to the listening screen. */
public class AppController extends Application {

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The static field holds one listener; each call replaces the previous one, and passing null
     * stops the notices.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
