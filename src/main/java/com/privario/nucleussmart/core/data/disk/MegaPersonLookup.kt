/*
 * Wraps the getMegaPerson extension on a CdsInstance as a function from a person's root identifier
 * to a MaybeSource, so it can be passed where a lookup function is expected.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.CdsInstance
import com.privario.cds.MegaPerson
import com.privario.cds.getMegaPerson
import io.reactivex.MaybeSource

internal class MegaPersonLookup(
    private val instance: CdsInstance,
) : (CDMRootIdentifier<out CDMPerson>) -> MaybeSource<out MegaPerson> {

    override fun invoke(it: CDMRootIdentifier<out CDMPerson>): MaybeSource<out MegaPerson> =
        instance.getMegaPerson(it)
}
