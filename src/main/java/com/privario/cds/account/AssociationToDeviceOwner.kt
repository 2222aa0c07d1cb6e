package com.privario.cds.account

/**
 * The association to device owner associated with the user.
 */
enum class AssociationToDeviceOwner {
    /**
     * The user is the device owner.
     */
    SELF,
    /**
     * The user acts on behalf of the device owner.
     */
    CARER
}
