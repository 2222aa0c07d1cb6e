/*
 * Identity mapping that returns the same schema array reference unchanged.
 */
package com.privario.nucleussmart.hearingtracker.connection

internal object LogSchemaIdentity : (ByteArray) -> ByteArray {
    override fun invoke(it: ByteArray) = it
}
