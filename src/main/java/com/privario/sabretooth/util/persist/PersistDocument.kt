/*
 * Base for storable documents, each of which carries a locus and builds its own PersistProperties.
 */
package com.privario.sabretooth.util.persist

import com.privario.sabretooth.model.Locus

abstract class PersistDocument(val locus: Locus) {

    fun createPersistProperties() = mapOf("locus" to locus.index)

    abstract fun convertToPersist(properties: PersistProperties? = null): PersistProperties
}
