package com.privario.sabretooth.service.base.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.content.ContextCompat
import io.reactivex.Observable

/**
 * Emits each time the phone's location settings change (a location provider is switched on or
 * off), for as long as it is subscribed.
 */
fun Context.observeLocationSettingChange(): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(intent)
        }
    }
    val appContext = applicationContext
    ContextCompat.registerReceiver(
        appContext,
        receiver,
        IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
        ContextCompat.RECEIVER_EXPORTED
    )
    emitter.setCancellable { appContext.unregisterReceiver(receiver) }
}
