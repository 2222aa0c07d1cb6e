/*
 * Decides once, when the object is built, whether the consent prompt must be shown. The init block
 * logs an analytics event. On the IO dispatcher it then reads laterality from the connected
 * service, resolves the root id, loads the account and the stored consent, and publishes the
 * resulting consent state. Both flows start with defaults (loading, unilateral), so collectors
 * have a value before that work finishes. Any failure skips the prompt; only non-cancellation
 * failures are reported.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.util.DispatcherProvider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrDefault
import kotlinx.coroutines.rx2.awaitSingle

class DefaultDataSyncConsentLoadingViewModel @Inject constructor(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val atlasAccountDao: AtlasAccountDao,
    private val dataSyncDao: DataSyncDao,
    private val rootIdProvider: RootIdProvider,
    dispatcherProvider: DispatcherProvider,
    analyticsLogger: DataSyncAnalyticsLogger,
) : DataSyncConsentLoadingViewModel(),
    BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * Starts as loading. The init coroutine replaces it once with either Required or NotRequired.
     */
    private val _dataSyncConsentState =
        MutableStateFlow<DataSyncConsentState>(DataSyncConsentState.DataSyncConsentIsLoading)
    override val dataSyncConsentState: StateFlow<DataSyncConsentState> = _dataSyncConsentState.asStateFlow()

    /**
     * Unilateral is a fallback that is held until the service reports laterality. It is kept if
     * the service emits nothing.
     */
    private val _lateralityState = MutableStateFlow<Laterality>(Laterality.Unilateral())
    override val lateralityState: StateFlow<Laterality> = _lateralityState.asStateFlow()

    init {
        analyticsLogger.logPermissionsDevicePreparationScreen()

        viewModelScope.launch(dispatcherProvider.IO) {
            try {
                // Only the first laterality emission is taken. An empty stream yields Unilateral
                // rather than throwing.
                _lateralityState.value = service.flatMapObservable {
                    it.connectors.laterality
                }.awaitFirstOrDefault(Laterality.Unilateral())

                // The cast and the !! throw if the provider returns another identifier type or no
                // UUID. The catch turns that into NotRequired.
                val rootId = rootIdProvider.getRootId() as CDMRootIdentifier
                val trueId = rootId.toUUID()!!
                val account = atlasAccountDao.userAccountInformation.awaitSingle()
                val dataSyncConsent = dataSyncDao.getDataSyncConsent(trueId)

                // Carers are always prompted, recipients only while consent is not enabled
                if (account.isCarer()) {
                    SLog.d("Consent: carer with consent currently %s. Always remind them of recipient's consent status.",
                        dataSyncConsent?.isEnabled)
                    // Required carries whether consent is already on, and a null consent counts as
                    // false. For example, a stored isEnabled of true gives Required(true), while
                    // no stored record gives Required(false).
                    _dataSyncConsentState.value = DataSyncConsentState.DataSyncConsentRequired(dataSyncConsent?.isEnabled == true)
                }
                else if (dataSyncConsent?.isEnabled == true) {
                    SLog.d("Consent: recipient with consent enabled. Don't bother them with this prompt again.")
                    _dataSyncConsentState.value = DataSyncConsentState.DataSyncConsentNotRequired
                }
                else {
                    SLog.d("Consent: recipient with consent disabled or unknown. Prompt them.")
                    _dataSyncConsentState.value = DataSyncConsentState.DataSyncConsentRequired(false)
                }
            }
            catch (e: Throwable) {
                // Cancellation is not reported as an issue, but the state below is still set to
                // NotRequired.
                if(e !is CancellationException) {
                    SLog.issue(
                        "Data Sync Consent onboarding",
                        "Error checking data sync consent value. Not displaying data sync consent screen",
                        "Unexpected error. We should have enough information at this point to successfully fetch a data sync consent value",
                        e
                    )
                }
                // Setting NotRequired on failure lets collectors move on without the consent
                // screen instead of staying on loading.
                _dataSyncConsentState.value = DataSyncConsentState.DataSyncConsentNotRequired
            }
        }
    }
}
