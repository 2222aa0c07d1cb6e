/*
 * Predicate that is true when a processor location state is null or has a null location.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

internal object NoLocationsCheck : (@JvmSuppressWildcards ProcessorLocationState?) -> Boolean {

    override fun invoke(state: ProcessorLocationState?): Boolean {
        return state?.location == null
    }
}
