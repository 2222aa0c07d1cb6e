/*
 * Adds a derived relationship id linking a configuration's hashed recipient, as source, to its
 * hashed implant reference, as target.
 */
@file:JvmName("DeviceConfigurationDataKt")

package com.privario.cds.deviceconfiguration

import com.privario.cdm.CDMPersonDeviceRelationship
import com.privario.cdm.CDMRelationshipIdentifier

val DeviceConfigurationData.cdmPersonDeviceRelationshipID
    get() = CDMRelationshipIdentifier<CDMPersonDeviceRelationship>(
        source = hashedRecipientId.hashed,
        target = refImplant.hashed
    )
