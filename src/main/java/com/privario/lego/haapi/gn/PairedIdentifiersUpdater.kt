/*
 * Stores the received identifier pair as the manager's paired identifiers.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaDao

private class PairedIdentifiersUpdater(private val manager: GnHaManager) :
    (HaDao.IdentifierPair<String>?) -> Unit {
    override fun invoke(pair: HaDao.IdentifierPair<String>?) {
        // A null pair throws NullPointerException here rather than clearing the field.
        manager.pairedIdentifiers = pair!!
    }
}
