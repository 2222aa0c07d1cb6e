package com.privario.nucleussmart.features.diagnostics.services

import com.privario.cds.account.DomainUploadData
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * A function which serializes a [List] of [DomainUploadData] to a JSON string, wrapped in a [Maybe]
 */
internal object PendingDomainUploadMapper : (List<DomainUploadData>) -> MaybeSource<out String> {
    /**
     * An empty list completes empty instead of emitting "[]", so callers get nothing to upload.
     */
    override fun invoke(pending: List<DomainUploadData>): MaybeSource<out String> {
        return if (pending.isNotEmpty()) Maybe.just(DiagnosticsUtils.gsonLazy.value.toJson(pending)) else Maybe.empty()
    }
}
