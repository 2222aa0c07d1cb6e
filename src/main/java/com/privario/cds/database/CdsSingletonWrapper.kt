package com.privario.cds.database

import com.privario.cds.Cds

/**
 * Wraps the Cds singleton instance and indicates the owner CDS of the type.
 *
 * @param cds CDS instance that owns this item being stored.
 */
class CdsSingletonWrapper(val cds: Cds)
