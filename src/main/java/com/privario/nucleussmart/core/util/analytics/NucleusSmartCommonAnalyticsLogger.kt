/*
 * Declares the app's shared analytics contract. It has event calls for crashes, application mode
 * changes, logout, permissions and in-app updates. It also has setters and clearers for hearing
 * device, program, onboarding, account and clinician properties, plus a flush.
 */
package com.privario.nucleussmart.core.util.analytics

import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.analytics.properties.SideProperty
import com.privario.cds.account.UserAccountInformation
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaProgram
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

import java.util.Date

interface NucleusSmartCommonAnalyticsLogger {

    /**
     * stackTrace is nullable, so a crash can be logged without a trace.
     */
    fun logAppCrash(crashId: String, crashTime: Date, stackTrace: String?)

    /**
     * The mode change calls below differ only by where the change came from, and each takes the
     * same didComeFromDemo flag.
     */
    fun logApplicationModeChangedFromAppMenu(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromRemoteCareQR(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromDemoNavigation(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromUrl(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromWelcome(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromAlert(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromPairing(didComeFromDemo: Boolean)

    fun logApplicationModeChangedFromBackButton(didComeFromDemo: Boolean)

    fun logSystemLogOut(isForcedLogOut: Boolean)

    fun logLocationPermissionGranted(isGranted: Boolean)

    /**
     * Called with no arguments, this passes SideProperty.BOTH and a null device type. Kotlin
     * forbids overrides from redeclaring these defaults, so every implementation gets them.
     */
    fun clearHearingDeviceInformation(side: SideProperty = SideProperty.BOTH, deviceType: HearingDeviceTypeProperty? = null)

    fun setHearingAidActiveProgramAndSlot(locus: Locus, slot: Int, environment: HaEnvironment)

    fun setHearingAidProgramSlots(locus: Locus, programs: List<HaProgram>)

    /**
     * Audio sources use the same HaProgram type as program slots and come with phone clip and
     * charging flags.
     */
    fun setHearingAidAudioSources(locus: Locus, audioSources: List<HaProgram>, hasPhoneClip: Boolean, isCharging: Boolean)

    fun setOnboardedConfiguration(laterality: Laterality)

    fun clearOnboardedConfiguration()

    fun clearBondedDevices()

    fun flush()

    fun logInAppDownloadAction(consented: Boolean)

    fun logInAppInstallAction()

    fun setUserAccount(information: UserAccountInformation)

    fun clearUserAccount()

    fun clearRecipientInformation()

    fun clearClinicianDefinedConfiguration()
}
