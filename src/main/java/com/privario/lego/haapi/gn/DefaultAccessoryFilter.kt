/*
 * Predicate that keeps programs whose category is not in the manager's set of excluded default
 * accessories.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaProgram

private object DefaultAccessoryFilter : (HaProgram) -> Boolean {
    override fun invoke(it: HaProgram): Boolean = it.category !in GnHaManager.defaultAccessoriesToExclude
}
