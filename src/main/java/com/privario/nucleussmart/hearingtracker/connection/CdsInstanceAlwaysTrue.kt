/*
 * Maps any CdsInstance to the constant true, typed as Any, and ignores the instance.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cds.CdsInstance

class CdsInstanceAlwaysTrue : (CdsInstance) -> Any {
    override fun invoke(instance: CdsInstance): Any {
        return true
    }
}
