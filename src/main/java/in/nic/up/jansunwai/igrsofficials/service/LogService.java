package in.nic.up.jansunwai.igrsofficials.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/** Writes to the log the screen that the user opened (extra "pageName"), then stops. */
public class LogService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String pageName = intent == null ? null : intent.getStringExtra("pageName");
        Log.i("LogService", "page opened: " + pageName);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
