/*
 * Combines the current account information with a list of device records, classifies each device
 * by its association, and maps the result to one UpliftCheckResponse. The account Single is
 * resolved first and then the device Single, with the work subscribed on the IO scheduler. Each
 * device is fed into a DeviceDataState accumulator, whose flags then pick the outcome. A prompt
 * takes precedence over an update, and an update takes precedence over NotRequired. Errors from
 * either source or from the mapping are logged and converted into Failed rather than passed
 * downstream as errors.
 */
package com.privario.nucleussmart.features.uplift.domain.usecase

import com.privario.atlas.AtlasException
import com.privario.cdm.CDMDependentRelationshipRole
import com.privario.cds.DomainUpliftUtils
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation
import com.privario.cds.account.AssociationToDeviceOwner
import com.privario.cds.account.DeviceAssociation
import com.privario.cds.account.UserAccountInformation
import com.privario.common.util.SLog
import com.privario.nucleussmart.features.uplift.domain.model.DeviceDataState
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Uses list of [AccountUpliftDeviceData] and current AuDoCoC [UserAccountInformation], to
 * determine whether any uplift is required. If needed, user input is requested, otherwise an
 * [UpliftCheckResponse.UpdateDomain] may be emitted, for the caller to perform an account and
 * domain update.
 */
class CheckAccountUpliftUseCase @Inject constructor() {

    /**
     * Checks if any device uplift is required
     *
     * @param deviceDataSingle A [Single] of [AccountUpliftDeviceData], containing the list of
     *                         devices to check.
     * @param userAccountInformationSingle A [Single] containing the current UserAccountInformation
     */
    operator fun invoke(
        deviceDataSingle: Single<List<AccountUpliftDeviceData>>,
        userAccountInformationSingle: Single<UserAccountInformation>
    ): Single<UpliftCheckResponse> =
        userAccountInformationSingle
            .flatMap {
                // Pairs the account info with the device list; the device Single is only
                // subscribed after the account Single succeeds, so an account failure never
                // triggers it.
                deviceDataSingle.map { deviceData ->
                    it to deviceData
                }
            }
            .subscribeOn(Schedulers.io())
            .map { response ->
                val (userAccountInfo, deviceDataList) = response
                // Each ready or prompt call's result is reassigned here, so the state after the
                // loop reflects every device in the list.
                var deviceDataState = DeviceDataState.empty

                // The index is only used to tag log lines.
                deviceDataList.forEachIndexed { index, deviceData ->
                    when (val association = userAccountInfo.getAssociation(
                        deviceData.recipientFromSp,
                        isForUplift = true,
                    )
                    ) {
                        // Temporary associations leave the state unchanged.
                        DeviceAssociation.Temporary -> {
                            SLog.i("Device %d: DeviceAssociation is Temporary", index)
                            // Temporary devices are not checked
                        }

                        is DeviceAssociation.Permanent -> {
                            // Permanent associations from a hashed id leave the state untouched;
                            // only non-hashed ones are marked ready, with domain info built from
                            // the association's recipient.
                            if (!association.isFromHashedId) {
                                SLog.i(
                                    "Device %d: DeviceAssociation is Permanent, but not from hashed id",
                                    index,
                                )
                                val recipient = association.recipient
                                val associationToDeviceOwner = association.associationToDeviceOwner
                                deviceDataState = deviceDataState.ready(
                                    deviceData,
                                    AccountUpliftInformation(
                                        recipient,
                                        when (associationToDeviceOwner) {
                                            // A device owned by the user carries no dependent
                                            // role, while a carer association gets a
                                            // default-constructed CDMDependentRelationshipRole.
                                            AssociationToDeviceOwner.SELF -> null
                                            AssociationToDeviceOwner.CARER -> CDMDependentRelationshipRole()
                                        }
                                    )
                                )
                            }
                        }

                        // This is the only branch that marks a device for prompting.
                        DeviceAssociation.Unknown -> {
                            SLog.i("Device %d: DeviceAssociation unknown", index)
                            deviceDataState = deviceDataState.prompt(deviceData)
                        }
                    }
                }

                // Branch order matters: when requiresPrompt holds, UserInputRequired is returned
                // even if isReadyToUpdate would also hold.
                return@map when {
                    deviceDataState.requiresPrompt -> {
                        SLog.i(
                            "UpliftCheckResponse - prompt required [%s]",
                            deviceDataState.describe()
                        )
                        UpliftCheckResponse.UserInputRequired(
                            userAccountInfo,
                            deviceDataState.all()
                        )
                    }

                    deviceDataState.isReadyToUpdate -> {
                        // The recipient id is derived from the full device list, not the ready
                        // subset; a null result throws inside map, which onErrorReturn below turns
                        // into Failed.
                        val recipientId = AccountUpliftDeviceData.getRecipientIdFromDeviceData(
                            deviceDataList
                        )
                            ?: throw NullPointerException(
                                "Null recipient from " +
                                        "device data while " +
                                        "checking uplift"
                            )
                        // Only the first ready entry's domain info is used; any further ready
                        // devices appear only through deviceDataList.
                        return@map UpliftCheckResponse.UpdateDomain(
                            userAccountInformation = userAccountInfo,
                            deviceDataList = deviceDataState.all(),
                            domainInfo = deviceDataState.readyToUpdate.firstOrNull()!!.second,
                            recipientIdFromSp = recipientId,
                        )
                    }

                    else -> {
                        // Reached when neither requiresPrompt nor isReadyToUpdate holds after the
                        // loop.
                        return@map UpliftCheckResponse.NotRequired
                    }
                }
            }
            .onErrorReturn {
                // Logging differs by error type, and an AtlasException also logs its atlasError,
                // but each branch ends in the same Failed result.
                when (it) {
                    is DomainUpliftUtils.MalformedDomainException ->
                        SLog.i("Failed to check AuDoCoC: malformed domain")

                    is AtlasException ->
                        SLog.issue(
                            "CheckAccountUplift",
                            "AuDoCoC failed with AtlasException",
                            "AtlasException: %s\n\tAtlasError: %s",
                            it.localizedMessage,
                            it.atlasError
                        )

                    else -> SLog.e("Failed to check AuDoCoC", it)
                }
                // Wrapping the cause keeps the stream successful, so callers inspect Failed
                // instead of handling onError.
                return@onErrorReturn UpliftCheckResponse.Failed(it)
            }
            .doOnSubscribe { SLog.i("Checking account uplift") }
}
