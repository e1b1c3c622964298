// Stand-in for com.home.lib's ServiceLove, a library service that MainActivity starts on launch.
// No registry serves com.home.lib, and its callers say nothing of what it does: it stops itself.
package com.home.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceLove extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }
}
