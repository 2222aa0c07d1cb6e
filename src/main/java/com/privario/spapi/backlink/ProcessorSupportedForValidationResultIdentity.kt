/*
 * Identity function returning its Boolean argument unchanged, with no other logic.
 */
package com.privario.spapi.backlink

@Suppress("JoinDeclarationAndAssignment")
private object ProcessorSupportedForValidationResultIdentity : Function1<Boolean, Boolean> {
    override operator fun invoke(it: Boolean): Boolean = it
}
