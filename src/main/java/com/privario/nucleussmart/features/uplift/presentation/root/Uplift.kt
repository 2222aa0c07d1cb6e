/*
 * The account uplift screen asks how the user relates to the person whose data is on the connected
 * device, then stores that relationship. When account info is already set, the presenter fetches
 * device data in start() and keeps it in deviceDataList. Each selection handler builds an
 * AccountUpliftInformation and passes it to processAccountUplift. That method joins it with the
 * stored account info and the recipient id, writes it to the account DAO and Cds, updates the
 * domain, and marks the uplift as shown. If either piece of shared state is missing, nothing is
 * persisted and the gap is only logged.
 */
package com.privario.nucleussmart.features.uplift.presentation.root

import com.privario.atlas.Atlas
import com.privario.cdm.CDMDependentRelationshipRole
import com.privario.cds.Cds
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.Person
import com.privario.cds.account.UserAccountInformation
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Account uplift screen: view contract, presenter and errors.
 */
object Uplift {

    sealed class Error : Screen.Error()

    /**
     * The presenter calls each of these through applyOnViewThread, so they run only while a view
     * is attached.
     */
    interface View : Screen.View<Error> {
        fun onUpliftSelection(userAccountInformation: UserAccountInformation)

        fun onUpliftLoading()

        fun onShowCarerForNewRecipient(laterality: Laterality)

        fun onUpliftComplete()
    }

    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val atlas: Atlas,
        private val atlasAccountDao: AtlasAccountDao,
        private val settingsDao: SettingsDao,
        private val domainUploadManager: DomainUploadManager,
        private val cds: Cds,
        private val checkAccountUplift: CheckAccountUpliftUseCase,
        private val analyticsLogger: UpliftAnalyticsLogger
    ) : BasicSpapiConnectedPresenter<View>() {

        /**
         * While this is null, start() skips the prefetch, handleInitialView shows loading, and any
         * selection fails the missing-data check.
         */
        var userAccountInformation: UserAccountInformation? = null
        /**
         * This is set only when the check answers UserInputRequired; any other response sets it to
         * null, which blocks a later selection.
         */
        var deviceDataList: List<AccountUpliftDeviceData>? = null

        /**
         * stop() clears this, which cancels an in-flight fetch or persist chain; clear() keeps the
         * container usable, so a later start() can add to it again.
         */
        val disposables: CompositeDisposable = CompositeDisposable()

        private fun fetchDeviceDataList(userAccountInformation: UserAccountInformation) {
            SLog.i("Uplift: fetchDeviceDataList")
            // The response is observed on the main thread, so deviceDataList is written there; a
            // failed check is only logged and leaves the previous list in place.
            disposables += checkAccountUplift(
                AccountUpliftDeviceData.fromConnected(serviceConnector),
                Single.just(userAccountInformation)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // Save the device data for use when we need it later.
                    deviceDataList = (response as? UpliftCheckResponse.UserInputRequired)?.deviceDataList
                }, { error ->
                    SLog.issue(
                        "Uplift",
                        "Uplift check failed",
                        "Unable to check account uplift against the connected device",
                        error
                    )
                })
        }

        private fun processAccountUplift(upliftInformation: AccountUpliftInformation) {

            val userAccountInfo = userAccountInformation
            val devices = deviceDataList
            // A null device list short-circuits to a null recipient id without calling the helper.
            val recipientIdFromDeviceData = devices?.let { AccountUpliftDeviceData.getRecipientIdFromDeviceData(devices) }

            // Persisting needs both the account info and a recipient id taken from the device; the
            // uplift information itself is never checked for null fields.
            if (userAccountInfo != null && recipientIdFromDeviceData != null) {
                // Update the user account information meta-data with the new information/permissions.
                userAccountInfo.add(upliftInformation, recipientIdFromDeviceData)

                // Persist the changes to the User Account Information (binary meta-data) into Atlas and
                // CDS
                val updateDatabase = atlasAccountDao.setUserAccountInformation(userAccountInfo).andThen(
                        cds.setContext(userAccountInfo.toCdsContext(recipientIdFromDeviceData, atlas.config.url))
                    )

                // Building this Completable does no work; it starts only when the chain below
                // subscribes to it, after the database writes finish, and only then does the
                // doOnSubscribe log fire.
                val updateDomain = domainUploadManager.updateDomainIfNeeded(
                    userAccountInformation = userAccountInfo,
                    upliftInformation = upliftInformation,
                    deviceDataList = devices,
                    spRecipientId = recipientIdFromDeviceData
                ).doOnSubscribe {
                    SLog.i("Updating domain from Uplift")
                }

                // The order matters: the uplift-shown flag is written only after the database and
                // domain updates both succeed, so any failure leaves the flag unset and is only
                // logged.
                disposables += updateDatabase
                    .andThen(updateDomain)
                    .andThen(settingsDao.setAccountUpliftShown(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The view may have detached while the chain ran on the io scheduler, so
                        // completion still goes through the attachment check.
                        applyOnViewThread { view ->
                            view.onUpliftComplete()
                        }
                    }, { error ->
                        SLog.issue(
                            "Uplift",
                            "Uplift persist failed",
                            "Unable to complete account uplift because persisting failed",
                            error
                        )
                    })
            } else {
                // For example, with account info set and deviceDataList null, the log reads user
                // info missing false, device data count null, recipient id missing true.
                SLog.issue(
                    "Uplift",
                    "Uplift data missing",
                    "Unable to complete account uplift because data is missing [user info missing: %s; device data count: %s; recipient id from sp missing: %s]",
                    userAccountInfo == null,
                    devices?.size,
                    recipientIdFromDeviceData == null
                )
            }
        }

        // Runs the action on the attached view, posting to the handler when called from another thread.
        private fun applyOnViewThread(action: (View) -> Unit) {
            // On the handler's looper thread the action runs at once; on any other thread it is
            // queued and checks attachment again when it runs.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> action(view) }
            } else {
                handler.post { ifViewAttached { view -> action(view) } }
            }
        }

        override fun start() {
            super.start()

            // If we already have the `userAccountInformation` saved, we should pre-fetch the `deviceDataList` from the
            // connected device.
            userAccountInformation?.let { userAccountInformation ->
                fetchDeviceDataList(userAccountInformation)
            }
        }

        /**
         * If a selection's chain is still running when this clears, it is cancelled, so it may
         * never reach the domain update or set the uplift-shown flag.
         */
        override fun stop() {
            disposables.clear()
            super.stop()
        }

        fun handleInitialView() {
            if (userAccountInformation == null) {
                // No account information yet, so keep showing the loading state
                applyOnViewThread { view ->
                    view.onUpliftLoading()
                }
            } else {
                // The lambda re-reads userAccountInformation when it runs, which is later if the
                // action was posted to the handler.
                applyOnViewThread { view ->
                    view.onUpliftSelection(userAccountInformation!!)
                }
            }
        }

        fun onExistingCarerSelected(person: Person) {
            analyticsLogger.logCarerSelected()

            // An existing carer is recorded with the person and no role, the same shape as
            // onMineSelected; only the analytics call differs.
            val upliftInformation = AccountUpliftInformation(recipient = person, relationshipRole = null)
            processAccountUplift(upliftInformation)
        }

        fun onNewCarerSelected(person: Person) {
            analyticsLogger.logCarerSelected()

            // A new carer differs from an existing one only by carrying a fresh
            // CDMDependentRelationshipRole.
            val upliftInformation =
                AccountUpliftInformation(
                    recipient = person,
                    relationshipRole = CDMDependentRelationshipRole()
                )
            processAccountUplift(upliftInformation)
        }

        fun onMineSelected(person: Person) {
            analyticsLogger.logMineSelected()

            val upliftInformation = AccountUpliftInformation(recipient = person, relationshipRole = null)
            processAccountUplift(upliftInformation)
        }

        fun onTemporarilyHelpingSelected() {
            analyticsLogger.logTemporaryCarerSelected()

            // A temporary helper records neither recipient nor role, yet persisting still needs
            // the account info and device data.
            val upliftInformation = AccountUpliftInformation(recipient = null, relationshipRole = null)
            processAccountUplift(upliftInformation)
        }

        /**
         * This only forwards the laterality to the view; no uplift is processed here.
         */
        fun processCarerForNewRecipient(laterality: Laterality) {
            applyOnViewThread { view ->
                view.onShowCarerForNewRecipient(laterality)
            }
        }
    }

}
