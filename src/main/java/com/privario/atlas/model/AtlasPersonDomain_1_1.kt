package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import com.privario.cdm.CDMClinicalDataSyncSetting
import java.io.Serializable

/**
 * The user's domain: the user as a person, the people related to them and their clinical
 * data sync settings.
 */
data class AtlasPersonDomain_1_1(
    @SerializedName("dataSyncSettings") val dataSyncSettings: List<CDMClinicalDataSyncSetting>? = null,
    @SerializedName("related") val related: List<AtlasPersonRelationship_1_0>,
    @SerializedName("self") val self: AtlasPersonWithAliases_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
