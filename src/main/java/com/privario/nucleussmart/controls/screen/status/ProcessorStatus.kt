/*
 * Drives the processor status screen: on start it subscribes to the bound service for laterality,
 * alarm and sound-check data and passes each result to the view on the main thread. Every
 * subscription, including the one from startSoundCheck, goes into one CompositeDisposable, and
 * stop clears it, so start must run first to get a service and stop cancels all pending work.
 * Sound check is offered when a connector supports it or saved recordings exist, and alarms are
 * enabled after a fixed delay.
 */
package com.privario.nucleussmart.controls.screen.status

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.backlink.BacklinkAudioUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

object ProcessorStatus {

    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {
        fun changeLaterality(laterality: Laterality)

        fun showAlerts(show: Boolean)

        fun enableAlarms()

        fun setSoundCheckOption(enabled: Boolean)

        fun onStartSoundCheck(showIntro: Boolean)
    }

    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val settingsDao: SettingsDao,
        private val soundCheckDao: SoundCheckDao,
        analyticsLogger: ControlsAnalyticsLogger
    ) : BasicSpapiConnectedPresenter<View>() {

        private val disposables = CompositeDisposable()

        /**
         * Runs once per Presenter instance, not on each start.
         */
        init {
            analyticsLogger.logDeviceStatusScreen()
        }

        override fun start() {
            super.start()

            service
                .flatMapObservable { it.connectors.laterality }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { device ->
                    applyView { changeLaterality(device) }
                }.also { disposables += it }

            // Each alarm is acknowledged before mapping, and the view then gets true only when the
            // emitted list has at least one alarm.
            service
                .flatMapObservable { it.connectors.alarms }
                .doOnNext { alarms ->
                    alarms.forEach { it.acknowledge() }
                }
                .map { it.isNotEmpty() }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    applyView { showAlerts(value) }
                }.also { disposables += it }

            // The option is enabled when any connector's capability ids pass the check; otherwise
            // the result depends on saved recordings, so an unsupported processor still shows the
            // option if old recordings exist.
            service.flatMap {
                val soundCheckSupported = it.connectors.any { connector ->
                    BacklinkAudioUtils.checkProcessorSupported(connector.capabilities.ids)
                }
                SLog.d("SoundCheck supported = $soundCheckSupported")
                if (soundCheckSupported) Single.just(true) else hasExistingSoundCheckRecordings()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { hasExistingSoundCheckRecordings ->
                    applyView { setSoundCheckOption(hasExistingSoundCheckRecordings) }
                }.also { disposables += it }

            // Fires ENABLE_ALARMS_DELAY_SECONDS (3) seconds after start; if stop runs first,
            // clearing the disposables cancels it and alarms are never enabled.
            Completable.timer(ENABLE_ALARMS_DELAY_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { applyView { enableAlarms() } }
                .also { disposables += it }
        }

        /**
         * Queries recordings for each usable connector, and a failed query counts as empty. The
         * result is true once any list is non-empty, and false when none are, including when there
         * are no usable connectors.
         */
        private fun hasExistingSoundCheckRecordings(): Single<Boolean> =
            service.flatMapObservable {
                Observable.fromIterable(it.usableConnectors)
            }.flatMapSingle { connection ->
                soundCheckDao.getSavedRecordings(connection.deviceConfiguration.value!!.recipient.id)
                    .isEmpty().onErrorReturnItem(true)
            }.any { isEmpty -> !isEmpty }

        override fun stop() {
            // clear rather than dispose keeps the container usable for the next start.
            disposables.clear()
            super.stop()
        }

        /**
         * If the intro was already shown, onStartSoundCheck receives false, and true otherwise.
         */
        fun startSoundCheck() {
            settingsDao.soundCheckIntroShown
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { soundCheckIntroShown ->
                    applyView { onStartSoundCheck(!soundCheckIntroShown) }
                }
                .also { disposables += it }
        }

        companion object {
            @VisibleForTesting
            const val ENABLE_ALARMS_DELAY_SECONDS = 3L
        }
    }
}
