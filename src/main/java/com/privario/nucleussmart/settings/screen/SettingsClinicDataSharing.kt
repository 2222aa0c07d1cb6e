/*
 * Shows a clinic's name and data-sharing consent state and lets the user grant or decline consent.
 * The caller must set clinicId, clinicName and consentState before use. attachView reads the last
 * two, consent writes read clinicId, and an unset lateinit throws. Enabling writes GRANTED at
 * once. Disabling takes two steps: processDisableDataSharing asks the view to confirm, and only
 * processDisableDataSharingConfirmed writes DECLINED. Writes run on io, report onConsentSaved on
 * success, and are held in a CompositeDisposable that is cleared on detach.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.cdm.CDMConsentStatus
import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMRootIdentifier
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.DataSharingConsentState
import com.privario.sabretooth.screen.Screen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

object SettingsClinicDataSharing {
    interface View : Screen.View<Error> {
        fun onSetClinicName(clinicName: String)

        fun onSetConsentState(consentState: DataSharingConsentState)

        fun onConsentSaved()

        fun onConfirmDisableDataSharing()

        fun onShowLearnMore(url: String)
    }

    sealed class Error : Screen.Error()

    class Presenter @Inject constructor(
        private val appConfiguration: ApplicationConfiguration,
        private val privacySettingsDao: PrivacySettingsDao
    ) : Screen.Presenter<View>() {

        private val disposables = CompositeDisposable()

        /**
         * This must be set before either consent change runs, because changeConsentStatus passes
         * it to the DAO.
         */
        lateinit var clinicId: CDMRootIdentifier<out CDMOrganisation>
        lateinit var clinicName: String
        lateinit var consentState: DataSharingConsentState

        /**
         * The stored name and state are pushed straight to the new view on every attach, so a
         * re-attached view is filled again from these fields.
         */
        override fun attachView(view: View) {
            super.attachView(view)
            view.onSetClinicName(clinicName)
            view.onSetConsentState(consentState)
        }

        override fun detachView() {
            disposables.clear()
            super.detachView()
        }

        fun processEnableDataSharing() {
            changeConsentStatus(CDMConsentStatus.GRANTED)
        }

        fun processDisableDataSharing() {
            // The view is called directly when already on the handler's looper thread; otherwise
            // the call is posted there.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { it.onConfirmDisableDataSharing() }
            } else {
                handler.post { ifViewAttached { it.onConfirmDisableDataSharing() } }
            }
        }

        fun processLearnMoreClick() {
            if (Thread.currentThread() == handler.looper.thread) {
                // The URL is read from the application configuration at the moment of the click.
                ifViewAttached { it.onShowLearnMore(appConfiguration.urls.dataSyncLearnMore) }
            } else {
                handler.post { ifViewAttached { it.onShowLearnMore(appConfiguration.urls.dataSyncLearnMore) } }
            }
        }

        fun processDisableDataSharingConfirmed() {
            changeConsentStatus(CDMConsentStatus.DECLINED)
        }

        /**
         * Grant and decline share this path and differ only in the status passed in; clinicId must
         * already be initialized.
         */
        private fun changeConsentStatus(newStatus: CDMConsentStatus) {
            disposables += privacySettingsDao.changeConsentStatus(clinicId, newStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The result is already observed on the Android main thread, so this call
                        // is direct when the handler's looper is that thread and posted otherwise.
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { it.onConsentSaved() }
                        } else {
                            handler.post { ifViewAttached { it.onConsentSaved() } }
                        }
                    },
                    { e -> SLog.e("Error saving data sharing consent", e) }
                )
        }
    }
}
