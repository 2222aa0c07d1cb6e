/*
 * Turns platform network events into a shared stream of ConnectionState values. Once at subscribe
 * time, and again on each network gained or lost, it checks whether any network has the internet
 * capability. If one does, it probes reachability through atlas and retries every 10 seconds until
 * the probe succeeds. switchMap drops an unfinished probe when a newer event arrives, and
 * distinctUntilChanged suppresses repeated states. replay(1).refCount() lets all subscribers share
 * one callback registration.
 */
package com.privario.nucleussmart.shared.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.privario.atlas.Atlas
import com.privario.nucleussmart.shared.domain.ConnectionState
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.sabretooth.util.getConnectivityManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RealNetworkConnectivity(
        private val context: Context,
        private val atlas: Atlas
) : NetworkConnectivity {

    /**
     * Matches networks on any of these transports that also claim internet; it is used only to
     * decide which networks trigger onAvailable and onLost.
     */
    private val networkRequest = NetworkRequest.Builder().apply {
        addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }.build()

    private val connectionStateObservable: Observable<ConnectionState> =
            Observable.defer {
                // defer looks up the manager on each connection of the shared stream rather than
                // at construction.
                val connectivityManager: ConnectivityManager? = context.getConnectivityManager()

                if (connectivityManager == null) {
                    // Without a manager the stream emits one ConnectionLost and completes, with no
                    // later updates.
                    Observable.just(ConnectionState.ConnectionLost)
                } else {

                    val callback = object : ConnectivityManager.NetworkCallback() {

                        lateinit var emitter: ObservableEmitter<Unit>

                        // Both callbacks only signal that something changed; the actual state is
                        // recomputed by scanning all networks.
                        override fun onAvailable(network: Network) {
                            emitter.onNext(Unit)
                        }

                        override fun onLost(network: Network) {
                            emitter.onNext(Unit)
                        }
                    }

                    Observable.create<Unit> { emitter ->
                        // Set the initial connection state
                        emitter.onNext(Unit)

                        // The emitter must be assigned before registering, or an immediate
                        // callback would read an uninitialised lateinit property.
                        callback.emitter = emitter
                        connectivityManager.registerNetworkCallback(networkRequest, callback)

                        // Runs when the last subscriber of the refCount stream disposes, so the
                        // callback stays registered only while someone is subscribed.
                        emitter.setCancellable {
                            connectivityManager.unregisterNetworkCallback(callback)
                        }
                    }.switchMap { checkForActiveConnection(connectivityManager) }
                            .distinctUntilChanged()
                }
            }.replay(1).refCount()

    internal fun checkForActiveConnection(connectivityManager: ConnectivityManager): Observable<ConnectionState> {
        return if (connectivityManager.getHasInternetNetwork() != null)
            connectionStateProbe()
        else
            Observable.just(ConnectionState.ConnectionLost)
    }

    private fun connectionStateProbe(): Observable<ConnectionState> {
        return atlas.isReachable()
                .flatMapObservable { isReachable: Boolean ->
                    if (isReachable) {
                        Observable.just(ConnectionState.ConnectionAvailable)
                    } else {
                        // While unreachable, this emits ConnectionLost at once and resubscribes
                        // after 10 seconds. For example, unreachable, unreachable, reachable
                        // yields Lost, Lost, Available, and the second Lost is dropped by
                        // distinctUntilChanged.
                        connectionStateProbe()
                                .delaySubscription(10, TimeUnit.SECONDS)
                                .startWith(ConnectionState.ConnectionLost)
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the first network whose capabilities include internet; a null capabilities result
     * counts as no internet.
     */
    private fun ConnectivityManager.getHasInternetNetwork(): Network? =
            allNetworks.find {
                getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        ?: false
            }


    /**
     * Every caller receives the same shared instance.
     */
    override fun observeConnectivityChanges(): Observable<ConnectionState> = connectionStateObservable
}
