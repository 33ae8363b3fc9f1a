/*
 * A started, unbound service that registers one NetworkStateReceiver for connectivity-change
 * broadcasts in onCreate and unregisters it in onDestroy.
 */
package com.garsavan.spap.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.commonutils.receiver.NetworkStateReceiver;

// Keeps the network state receiver registered while the app runs.
public class AppService extends Service {

    /**
     * The same instance must be passed to unregisterReceiver, so it is held for the service's
     * lifetime.
     */
    private final NetworkStateReceiver mReceiver = new NetworkStateReceiver();

    public static void start(Context context) {
        context.startService(new Intent(context, AppService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means binding is not supported; the service only runs through startService.
        return null;
    }
}
