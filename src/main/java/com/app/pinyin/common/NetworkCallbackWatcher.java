/*
 * Tracks which networks are currently available by registering one callback with the system
 * ConnectivityManager: onAvailable adds the network's string form to activeNetworks and onLost
 * removes it. The callback field is set when the object is constructed, so it exists by the time
 * start registers it. The onLosing and onUnavailable overrides only forward to the base class.
 */
package com.app.pinyin.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import java.util.HashSet;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkCallbackWatcher extends NetworkWatcher {

    /**
     * A set, so repeated onAvailable calls for one network leave a single entry.
     */
    public HashSet<String> activeNetworks = new HashSet<>();

    @Override
    public void start(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager nothing is registered and the set stays empty.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
    }


    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            activeNetworks.add(network.toString());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            activeNetworks.remove(network.toString());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }
    };
}
