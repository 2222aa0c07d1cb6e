package com.privario.nucleussmart.features.diagnostics.services

import com.privario.cds.CdsInstance
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File

/**
 * Maps a [CdsInstance] to an [Option] containing its associated [File]
 */
object CdsDatabaseFileMapper : (CdsInstance) -> SingleSource<out Option<File>> {
    /**
     * Single cannot emit null, so the file is wrapped in an Option.
     */
    override fun invoke(it: CdsInstance) = Single.just(it.getDatabaseFile().toOption())
}
