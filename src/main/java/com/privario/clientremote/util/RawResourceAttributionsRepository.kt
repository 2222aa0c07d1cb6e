/*
 * Builds the list of third-party library attributions from a raw JSON resource parsed by
 * AboutLibraries, and caches the result. getAttributions returns the cached list if the weak
 * reference still holds it. Otherwise it runs extractAttributions on the IO dispatcher and stores
 * the new list. Because the reference is weak, the list can be reclaimed and parsed again on a
 * later call.
 */
package com.privario.clientremote.util

import android.content.Context

import com.privario.clientremote.R
import com.privario.nucleussmart.settings.util.AttributionsRepository
import com.privario.sabretooth.util.DispatcherProvider
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.util.withJson

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.withContext

class RawResourceAttributionsRepository @Inject constructor(
    private val appContext: Context,
    private val dispatcherProvider: DispatcherProvider,
) : AttributionsRepository {

    /**
     * Weak, so the memory can be reclaimed when no caller holds the list. It starts empty, so the
     * first call always parses.
     */
    private var attributions = WeakReference<List<AttributionsRepository.Attribution>?>(null)

    private fun extractAttributions(context: Context): List<AttributionsRepository.Attribution> {
        val attributions: List<AttributionsRepository.Attribution> = Libs
            .Builder()
            .withJson(context, R.raw.attributions)
            .build()
            .libraries
            .map {
                // Only the first licence is kept; a library with no licences gets a null licence.
                val licence = it.licenses.firstOrNull()

                AttributionsRepository.Attribution(
                    id = it.uniqueId,
                    name = it.name,
                    version = it.artifactVersion,
                    organisation = if (it.organization?.name != null) {
                        it.organization?.name
                    } else {
                        it.developers.firstOrNull()?.name
                    },
                    licence = licence?.let { license ->
                        AttributionsRepository.Licence(
                            name = license.name,
                            content = license.licenseContent,
                            url = license.url,
                            year = license.year,
                        )
                    },
                )
            }

        return attributions
    }

    override suspend fun getAttributions(): List<AttributionsRepository.Attribution> {
        attributions.get()?.let { return it }

        val extractedAttributions = withContext(dispatcherProvider.IO) {
            extractAttributions(appContext)
        }

        attributions = WeakReference(extractedAttributions)
        return extractedAttributions
    }
}
