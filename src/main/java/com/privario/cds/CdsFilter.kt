package com.privario.cds

/**
 * A filter on the documents of a CDS query, turned into a Couchbase Lite expression by
 * [CdsInstance]. Fields name document properties; `belongsTo`, `ref_Source`, `ref_Target` and `_id`
 * are matched against the document name.
 */
sealed class CdsFilter {
    /** Keeps every document. */
    object AllowAll : CdsFilter()

    data class EqualTo(val field: String, val value: Any) : CdsFilter()

    data class LessThan(val field: String, val value: Any) : CdsFilter()

    data class LessThanOrEqualTo(val field: String, val value: Any) : CdsFilter()

    data class GreaterThan(val field: String, val value: Any) : CdsFilter()

    data class GreaterThanOrEqualTo(val field: String, val value: Any) : CdsFilter()

    /** Both [a] and [b] must hold. */
    data class And(val a: CdsFilter, val b: CdsFilter) : CdsFilter()

    /** Either [a] or [b] must hold. */
    data class Or(val a: CdsFilter, val b: CdsFilter) : CdsFilter()

    /** [a] must not hold. */
    data class Not(val a: CdsFilter) : CdsFilter()
}
