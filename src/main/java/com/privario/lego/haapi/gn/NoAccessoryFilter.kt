/*
 * Predicate that accepts every program, so no accessory category is filtered out.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaProgram

private object NoAccessoryFilter : (HaProgram) -> Boolean {
    override fun invoke(it: HaProgram): Boolean = true
}
