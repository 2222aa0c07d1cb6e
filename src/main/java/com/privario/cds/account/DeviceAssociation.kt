/*
 * Distinguishes a permanent link to a known recipient, with its match source, from the temporary
 * and unknown singletons.
 */
package com.privario.cds.account

sealed class DeviceAssociation {
    data class Permanent(
        val recipient: Person,
        val source: UserAccountInformation.MatchSource,
        val associationToDeviceOwner: AssociationToDeviceOwner
    ) : DeviceAssociation() {
        val isFromHashedId = source == UserAccountInformation.MatchSource.HASHED_UUID
    }

    object Temporary : DeviceAssociation()
    object Unknown : DeviceAssociation()
}
