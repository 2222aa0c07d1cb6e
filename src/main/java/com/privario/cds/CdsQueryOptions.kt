package com.privario.cds

/**
 * CDS Query options
 */
data class CdsQueryOptions(
    /**
     * Specify any fields to include
     */
    val specificFields: List<CdsSelection>,

    /**
     * Specify a specific filter on results
     */
    val filter: CdsFilter,
)
