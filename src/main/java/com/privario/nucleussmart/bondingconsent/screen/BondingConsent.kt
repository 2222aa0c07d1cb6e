/*
 * Runs the bonding consent screen, which watches the privacy bond state of the left and right
 * devices and tells its view to continue or cancel. start subscribes to the service's bond-state
 * stream. Each left/right update is checked in turn: a failure with no side still bonding leads to
 * cancelConnection on the view, and when no side is bonding the view gets continueConnection. The
 * presenter's own cancelConnection forgets the hearing devices and then reports
 * onConnectionsFailed. View calls run directly on the handler's looper thread, and are posted to
 * it from any other thread.
 */
package com.privario.nucleussmart.bondingconsent.screen

import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.SpapiClient
import com.privario.spapi.transport.ble.util.AtomicDisposable
import com.privario.common.util.SLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object BondingConsent {

  interface View : Screen.View<Screen.Error> {
    fun cancelConnection()
    fun continueConnection()

    fun onConnectionsFailed()
  }

  class Presenter @Inject constructor(
      override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
      private val dataCleanerAdapter: DataCleanerAdapter,
      internal val analyticsLogger: BondingConsentAnalyticsLogger

  ) : BasicSpapiConnectedPresenter<View>() {

    private val disposables = CompositeDisposable()
    /**
     * Holds the pending forget operation, so cancelConnection runs only one forget at a time.
     */
    private val cancelDisposables = AtomicDisposable()

   init {
      analyticsLogger.logBondingConsentDisplayed()
    }

    private fun bondFailed(state: Option<out SpapiClient.PrivacyBondState>) =
        state.toNullable() == SpapiClient.PrivacyBondState.BOND_FAILED

    private fun bonded(state: Option<out SpapiClient.PrivacyBondState>) =
        state.toNullable() == SpapiClient.PrivacyBondState.BONDED

    private fun isBonding(state: Option<out SpapiClient.PrivacyBondState>) =
        state.toNullable() == SpapiClient.PrivacyBondState.BONDING

    fun cancelConnection() {
      // Repeated cancels while a forget is pending are ignored; disposeAndClear in the completion
      // callback lets a later cancel start a new forget.
      if (!cancelDisposables.isSet) {
        // Forget the devices (ignoring errors), then report the failed connection on the handler thread
        cancelDisposables.set(dataCleanerAdapter.forgetHearingDevices()
            .onErrorComplete()
            .subscribe {
              cancelDisposables.disposeAndClear()
              // Calls the view directly on the handler's looper thread, otherwise posts to that
              // handler.
              if (Thread.currentThread() === handler.looper.thread) {
                ifViewAttached {
                  it.onConnectionsFailed()
                }
              } else {
                handler.post {
                  ifViewAttached {
                    it.onConnectionsFailed()
                  }
                }
              }
            })
      }
    }

    override fun start() {
      super.start()
      // The service is fetched on the io scheduler and observed on the main thread, then
      // flatMapObservable switches to the pair of left/right bond states.
      disposables += serviceConnector.service.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .flatMapObservable { it.connectors.privacyBondStateWithLocus }
          .subscribe {
            SLog.i("Privacy bond state for left and right: %s - %s", it.left, it.right)
            // A side failed to bond and neither side is still bonding
            if (it.isAny { state -> bondFailed(state) } && it.areBoth { state ->
                  !isBonding(state)
                }) {
              analyticsLogger.logBondingAttempt(false)
              if (Thread.currentThread() === handler.looper.thread) {
                ifViewAttached {
                  it.cancelConnection()
                }
              } else {
                handler.post {
                  ifViewAttached {
                    it.cancelConnection()
                  }
                }
              }

            } else if (it.areBoth { state -> !isBonding(state) }) {
              if (it.isAny { state -> bonded(state) }) {
                analyticsLogger.logBondingAttempt(true)
              }

              if (Thread.currentThread() === handler.looper.thread) {
                ifViewAttached {
                  it.continueConnection()
                }
              } else {
                handler.post {
                  ifViewAttached {
                    it.continueConnection()
                  }
                }
              }
            }
          }
    }

    override fun stop() {
      super.stop()
      // clear keeps the composite usable, so a later start can subscribe again.
      disposables.clear()
    }
  }
}
