// Stand-in for the common utils network receiver: tells listeners about connectivity changes.
package com.commonutils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        for (NetworkStateChangedListener l : listeners) l.onNetworkStateChanged(connected);
    }
}
