/*
 * Restarts DataService whenever this receiver gets a broadcast: it stops the service, then starts
 * it again; if the context is null, nothing happens.
 */
package com.evdevo.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class DataServiceBR: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.stopService(Intent(context, DataService::class.java))
        // N_MR1 is API 25, so the foreground start runs from API 26 onward, where
        // startForegroundService exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            context?.startForegroundService(Intent(context, DataService::class.java))
        } else {
            context?.startService(Intent(context, DataService::class.java))
        }

    }
}
