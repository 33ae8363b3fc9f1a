// Stand-in for the common utils network receiver.
package com.commonutils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final List<NetworkStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    public interface NetworkStateChangedListener {
        void onNetworkStateChanged(boolean connected);
    }

    public static void addListener(NetworkStateChangedListener l) {
        listeners.add(l);
    }

    public static void removeListener(NetworkStateChangedListener l) {
        listeners.remove(l);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        for (NetworkStateChangedListener l : listeners) l.onNetworkStateChanged(connected);
    }
}
