/*
 * Declares the persist model for firmware update state by pairing a document id with a version.
 */
package com.privario.wfu.model

import com.privario.sabretooth.model.SemanticVersion
import com.privario.sabretooth.util.persist.PersistModel

internal enum class WfuPersistModel(override val id: String, override val currentVersion: SemanticVersion) :
    PersistModel {
    /**
     * The id is the document class name, and the version resolves to 1.0.0 through
     * FirmwareVersion.
     */
    FIRMWARE("FirmwareUpdateStateDocument", FirmwareVersion.CURRENT_VERSION);

    object FirmwareVersion {

        private val v_8_3_sr_3 = SemanticVersion(1, 0, 0)

        val CURRENT_VERSION = v_8_3_sr_3
    }
}
