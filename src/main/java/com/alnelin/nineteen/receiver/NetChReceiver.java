/*
 * Reports the device's current connection kind to a listener each time this receiver gets a
 * broadcast. onReceive calls getNetworkType, which reads the active network from
 * ConnectivityManager and maps it to 1 for Wi-Fi, 2 for mobile data, and 3 for any other type or
 * no usable network. It then passes that number to NetChangeListener.onNetChange. The listener is
 * fixed at construction, and getNetworkType is static, so other code can call it directly.
 */
package com.alnelin.nineteen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络操作相关的广播接收器
 */
public class NetChReceiver extends BroadcastReceiver {
    private NetChangeListener listener;
    public NetChReceiver(NetChangeListener listener){
        this.listener = listener;
    }

    /**
     * 获取连接类型: 1 WIFI, 2 移动网络, 3 其他或无网络
     */
    public static int getNetworkType(Context context) {
        // Starts at 3, so a null active network, or one that reports itself unavailable, also
        // yields 3.
        int netType = 3;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
            // With a null listener the broadcast does nothing, and getNetworkType is not called.
            if (listener != null) {
                listener.onNetChange(getNetworkType(context));
            }
    }
}
