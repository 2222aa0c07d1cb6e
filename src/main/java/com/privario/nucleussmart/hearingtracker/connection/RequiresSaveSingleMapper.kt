package com.privario.nucleussmart.hearingtracker.connection

import io.reactivex.Single
import java.util.Date

/**
 * Maps the input into a [Single] that emits the last saved dates of each input generated.
 *
 * @property lastSaved The function giving the [Single] for an input.
 */
internal class RequiresSaveSingleMapper(private val lastSaved: (Any) -> Single<List<Date>>) : (Any) -> Single<*> {

    /**
     * Returns lastSaved's Single unchanged, typed as Single<*> to fit the (Any) -> Single<*>
     * signature.
     */
    override fun invoke(input: Any): Single<*> = lastSaved(input)
}
