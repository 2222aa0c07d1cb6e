/*
 * Fetches a feature configuration by its owned identifier from the local CdsInstance, passing the
 * configuration schema; RemoteFeatureConfigurationLookup has the same function type but reads
 * through the dao's remote entity call.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cds.CdsInstance
import io.reactivex.Maybe

internal class LocalFeatureConfigurationLookup(
    private val instance: CdsInstance,
) : (CDMOwnedIdentifier<out CDMFeatureConfiguration>) -> Maybe<CDMFeatureConfiguration> {

    override fun invoke(id: CDMOwnedIdentifier<out CDMFeatureConfiguration>): Maybe<CDMFeatureConfiguration> =
        instance.get(id, CDMFeatureConfiguration.SCHEMA)
}
