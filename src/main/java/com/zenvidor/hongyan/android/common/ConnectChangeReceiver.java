package com.zenvidor.hongyan.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.NetworkUtils;

/** Tells the pages, by a ConnectionEvent, that the network came or went. */
public class ConnectChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        sfApplication.postEvent(new ConnectionEvent(NetworkUtils.isConnected(context)));
    }

    public static class ConnectionEvent {
        private final boolean connected;

        public ConnectionEvent(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }
    }
}
