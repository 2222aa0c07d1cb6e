package com.privario.sabretooth.data

import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiDeviceStateDao
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.sabretooth.service.base.location.Location
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The [ProcessorDao] is a [SpapiDeviceStateDao] that describes the operations that persists and retrieves a [ProcessorDocument].
 *
 * @see [Locus]
 * @see [SpapiDeviceStateDao]
 */
interface ProcessorDao : SpapiDeviceStateDao, ClearableDao {

    /**
     * Completes empty when there is no document for the locus.
     */
    fun readDataFor(locus: Locus): Maybe<ProcessorDocument>

    /**
     * Location is written as the service type but read back as DomainLocation.
     */
    fun setLastKnownLocation(locus: Locus, location: Location): Completable

    fun getLastKnownLocation(locus: Locus): Maybe<DomainLocation>
}
