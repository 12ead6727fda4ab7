/*
 * Turns broadcast intents into an RxJava Observable. On subscription, a receiver is registered
 * that forwards each matching intent to the subscriber, and disposing the subscription unregisters
 * it.
 */
package cn.dradanor.utils.ktx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable

fun Context.observeFilter(filter: IntentFilter): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(intent)
        }
    }
    // Each subscriber registers its own receiver, so every subscription gets an independent
    // stream.
    registerReceiver(receiver, filter)
    // Without this, the receiver would stay registered after disposal and keep emitting into a
    // dead emitter.
    emitter.setCancellable {
        unregisterReceiver(receiver)
    }
}

fun Context.observeActions(vararg actions: String): Observable<Intent> {
    val filter = IntentFilter().apply {
        for (action in actions) {
            addAction(action)
        }
    }
    return observeFilter(filter)
}
