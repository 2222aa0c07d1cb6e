/*
 * Wraps a FeatureAvailabilityStateDao so that features and programs can be forced available
 * through local boolean overrides in a private SharedPreferences file. The force methods write the
 * flag synchronously, then push the id through a per-kind PublishSubject. The observe methods
 * re-read the flag whenever their own id is emitted, and while it is false they defer to the
 * wrapped DAO's stream through switchMap. Country lookups pass straight through.
 */
package com.privario.nucleussmart.core.data.disk

import android.annotation.SuppressLint
import android.content.Context
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMRootIdentifier
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class FeatureAvailabilityStateDaoProxy @Inject constructor(
    private val realDao: FeatureAvailabilityStateDao,
    private val context: Context
) : FeatureAvailabilityStateDao
{
    // Hot subjects with no replay: they only signal that an id's flag changed, and the value is
    // always re-read from prefs.
    private val programsChangeSubject = PublishSubject.create<CDMRootIdentifier<CDMPrivarioProgram>>()
    private val featuresChangeSubject = PublishSubject.create<CDMRootIdentifier<CDMPrivarioFeature>>()

    // Created on first access, so the Context is touched only when a flag is read, written or
    // cleared.
    private val prefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun clearAll(): Completable {

        // Clears the wrapped store first, then wipes every override; if the first step errors, the
        // prefs are left as they are.
        return realDao.clearAll()
            .andThen(
                Completable.fromCallable { prefs.edit().clear().commit()}
            )
    }

    fun forceAllowFeature(
        featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
        isAllow: Boolean
    ): Completable {

        return Completable.fromAction {
            // Saving before emitting means observers that re-read prefs on the emission see the
            // new value.
            saveValue(featureId, isAllow)
            featuresChangeSubject.onNext(featureId)
        }
    }

    fun forceAllowProgram(
        programId: CDMRootIdentifier<out CDMPrivarioProgram>,
        isAllow: Boolean
    ): Completable {

        return Completable.fromAction {
            saveValue(programId, isAllow)
            programsChangeSubject.onNext(programId)
        }
    }

    private fun getPrefsKey(id: CDMRootIdentifier<*>): String {
        return id.value.rawString
    }

    @SuppressLint("ApplySharedPref")
    private fun saveValue(id: CDMRootIdentifier<*>, value: Boolean) {
        prefs.edit().putBoolean(getPrefsKey(id), value).commit()
    }

    fun isFeatureForceAllowed(featureId: CDMRootIdentifier<out CDMPrivarioFeature>) : Observable<Boolean> {

        // Starting with the id itself yields the current flag on subscription. Emissions for other
        // ids are filtered out, and distinctUntilChanged drops repeats, so forcing true twice
        // emits true once.
        return Observable.concat(
            Observable.just(featureId),
            featuresChangeSubject
        )
            .filter { it == featureId }
            .map { prefs.getBoolean(getPrefsKey(featureId), false) }
            .distinctUntilChanged()
    }

    override fun isFeatureGeoAvailable(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<Boolean> {

        // While forced, the wrapped DAO's stream is unsubscribed; when the flag returns to false,
        // switchMap subscribes to it again.
        return isFeatureForceAllowed(featureId).switchMap {
            if (it)
                Observable.just(true)
            else
                realDao.isFeatureGeoAvailable(featureId)
        }
    }

    fun isProgramForceAllowed(programId: CDMRootIdentifier<out CDMPrivarioProgram>) : Observable<Boolean> {

        // Same pattern as the feature check, driven by the program subject.
        return Observable.concat(
            Observable.just(programId),
            programsChangeSubject
        )
            .filter { it == programId }
            .map { prefs.getBoolean(getPrefsKey(programId), false) }
            .distinctUntilChanged()
    }

    override fun isRecipientEnrolledToProgram(programId: CDMRootIdentifier<out CDMPrivarioProgram>): Observable<Boolean> {

        return isProgramForceAllowed(programId).switchMap {
            if (it)
                Observable.just(true)
            else
                realDao.isRecipientEnrolledToProgram(programId)
        }
    }

    override fun observeCountriesAvailableForFeature(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<List<CDMCountry>> {
        return realDao.observeCountriesAvailableForFeature(featureId)
    }

    companion object {
        private const val SHARED_PREFERENCE_FILE_NAME = "Features.preferences"
    }
}
