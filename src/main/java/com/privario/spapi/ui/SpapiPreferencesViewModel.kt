/*
 * Loads one client's saved error-forcing preferences on an io thread and builds a flat list of
 * rows: each entity class header followed by its entities, then each interface header followed by
 * its entities, with support status and any forced error on every entity row. The full list lives
 * in _originalSpapiItems, while spapiItems carries only the list that filterItems derives from it.
 * spapiErrMap is the editable map from entity id to error value. resolveResult and clearError
 * change that map and replace the affected rows. savePreferences writes the map and toggle only
 * when they differ from what was last loaded or saved. All outputs are BehaviorSubjects, so a late
 * subscriber still receives the latest value.
 */
package com.privario.spapi.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.privario.spapi.catalog.Catalog
import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.model.SpapiPreferences
import com.privario.spapi.util.plusAssign
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The view-model for the SPAPI preferences screen where errors can be forced for SPAPI items.
 */
internal class SpapiPreferencesViewModel(
    private val spapiPreferencesDao: SpapiPreferencesDao,
    private val spapiClientId: String,
    private val supportedSpapiIds: IntArray
) : ViewModel() {

    //
    // Fields
    //

    private var savedSpapiPreferences: SpapiPreferences? = null

    /**
     * Working copy of the forced errors keyed by entity id; this map, not the rows, is what
     * savePreferences writes.
     */
    private val spapiErrMap = mutableMapOf<Int, Int>()

    /**
     * Unfiltered rows in catalog order; every edit replaces this list, and filterItems reads it as
     * its source.
     */
    private val _originalSpapiItems = BehaviorSubject.create<List<SupportedSpapiItem>>()

    /**
     * Holds only the filtered view; updateItem does not emit here, so edits show once filterItems
     * runs again.
     */
    private val _spapiItems = BehaviorSubject.create<List<SupportedSpapiItem>>()
    val spapiItems: Observable<List<SupportedSpapiItem>> = _spapiItems

    /**
     * Carries the number of forced errors after each load or change.
     */
    private val _errMapChanged = BehaviorSubject.create<Int>()

    /**
     * Event emitted when the SPAPI error map has been changed.
     */
    val errMapChanged: Observable<Int> = _errMapChanged

    private val _forceErrEnabled = BehaviorSubject.create<Boolean>()

    /**
     * Event emitted with the initial state of the force error toggle.
     */
    val forceErrEnabled: Observable<Boolean> = _forceErrEnabled

    private val _preferenceSaved = BehaviorSubject.create<Boolean>()

    /**
     * Event emitted when the SPAPI preferences have been saved.
     */
    val preferenceSaved: Observable<Boolean> = _preferenceSaved

    /**
     * Holds the load and save subscriptions so onFinish can cancel any still running.
     */
    private val disposables = CompositeDisposable()

    //
    // Initialisers
    //

    init {
        // Loading starts as soon as the view-model exists, before any screen subscribes; the
        // BehaviorSubjects keep the results until it does.
        getSpapiPreferences()
    }

    //
    // Methods
    //

    /**
     * Returns true if the entity name or hex string of the entity id contains the given [text], and
     * if the [SpapiEntityItem] is a [SpapiInterfaceItem], then its SPAPI name is checked too.
     */
    private fun SpapiEntityItem.filterText(text: String): Boolean {
        // Zero-pads to four hex digits, so entity id 26 becomes "0x001a" and matches searches for
        // "1a" or "0x00".
        val idText = "0x%04x".format(entityId)
        // An empty text matches every row, because any string contains the empty string.
        return idText.contains(text, ignoreCase = true) ||
            entityName.contains(text, ignoreCase = true) ||
            (this is SpapiInterfaceItem && spapiName.contains(text, ignoreCase = true))
    }

    /**
     * Get the saved SPAPI preferences and update the error map state.
     */
    private fun getSpapiPreferences() {
        disposables += spapiPreferencesDao.getSpapiPreferences(spapiClientId)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { preferences ->
                    savedSpapiPreferences = preferences
                    // The stored toggle must be non-null here, or the `!!` throws.
                    val errMapEnabled = preferences.errMapEnabled!!
                    val errMap = preferences.errMap
                    // Merges the loaded errors into the working map, which is still empty on this
                    // first load.
                    spapiErrMap.putAll(errMap)
                    _forceErrEnabled.onNext(errMapEnabled)

                    val spapiInterfaceItems = mutableListOf<SupportedSpapiItem>()

                    val entityClassHeaderItems = Catalog.getEntityDescriptionsByClass()
                    entityClassHeaderItems.forEach { entityClassHeaderItem ->
                        val entityClassId = entityClassHeaderItem.key.id
                        val entityClassName = entityClassHeaderItem.key.name
                        spapiInterfaceItems.add(SpapiClassHeaderItem(entityClassId, entityClassName))

                        entityClassHeaderItem.value.forEach { entityClassItem ->
                            val entityClassItemErr = errMap[entityClassItem.id]
                            // An unknown value leaves the name null while the row keeps the raw
                            // error id.
                            val errId = if (entityClassItemErr != null) {
                                SpapiErr.findByValue(entityClassItemErr)
                            } else {
                                null
                            }
                            spapiInterfaceItems.add(
                                SpapiClassItem(
                                    entityId = entityClassItem.id,
                                    entityName = entityClassItem.name,
                                    isSupported = supportedSpapiIds.contains(entityClassItem.id),
                                    spapiErrId = entityClassItemErr,
                                    spapiErrName = errId?.name
                                )
                            )
                        }
                    }

                    val entityInterfaceHeaderItems = Catalog.getEntityDescriptionsByInterface()
                    entityInterfaceHeaderItems.forEach { entityInterfaceHeaderItem ->
                        val entityInterfaceName = entityInterfaceHeaderItem.key.name
                        spapiInterfaceItems.add(SpapiInterfaceHeaderItem(entityInterfaceName))

                        entityInterfaceHeaderItem.value.forEach { entityInterfaceItem ->
                            val entityInterfaceItemErr = errMap[entityInterfaceItem.id]
                            val errId = if (entityInterfaceItemErr != null) {
                                SpapiErr.findByValue(entityInterfaceItemErr)
                            } else {
                                null
                            }
                            spapiInterfaceItems.add(
                                SpapiInterfaceItem(
                                    entityId = entityInterfaceItem.id,
                                    entityName = entityInterfaceItem.name,
                                    spapiName = entityInterfaceItem.spapiName,
                                    isSupported = supportedSpapiIds.contains(entityInterfaceItem.id),
                                    spapiErrId = entityInterfaceItemErr,
                                    spapiErrName = errId?.name
                                )
                            )
                        }
                    }

                    // Both subjects start from the same list, so the first screen shows everything
                    // unfiltered.
                    _originalSpapiItems.onNext(spapiInterfaceItems)
                    _spapiItems.onNext(spapiInterfaceItems)
                    _errMapChanged.onNext(errMap.size)
                },
                {
                    // Errors are ignored.
                }
            )
    }

    /**
     * An enabled result stores the error and names it; a disabled one removes the entry and leaves
     * errId and errName null, so the matching row is copied with its error cleared. Only rows
     * whose entityId equals spapiId are replaced, and nothing is emitted until the list has
     * loaded.
     */
    private fun updateItem(spapiId: Int, spapiErrId: Int, spapiErrEnabled: Boolean) {
        var errName: String? = null
        var errId: Int? = null
        if (spapiErrEnabled) {
            spapiErrMap[spapiId] = spapiErrId
            errId = spapiErrId
            errName = SpapiErr.findByValue(spapiErrId)?.name
        } else {
            spapiErrMap.remove(spapiId)
        }

        val updatedItems = _originalSpapiItems.value?.map {
            if (it is SpapiEntityItem && it.entityId == spapiId) {
                it.copyWith(errId, errName) as SupportedSpapiItem
            } else {
                it
            }
        }
        updatedItems?.let { _originalSpapiItems.onNext(it) }
    }

    fun clearError() {
        // The map is emptied first; the updateItem calls below then only rewrite the rows,
        // emitting a new full list once per row that had an error.
        spapiErrMap.clear()

        _originalSpapiItems.value?.let {
            it.filterIsInstance<SpapiEntityItem>().map { entityItem ->
                val errId = entityItem.spapiErrId
                errId?.let { id ->
                    updateItem(entityItem.entityId, id, spapiErrEnabled = false)
                }
            }
        }

        // Always reports zero after clearing.
        _errMapChanged.onNext(spapiErrMap.size)
    }

    /**
     * Filter for SPAPI items that match the given [supportedOnly], [errorOnly] and [text] settings.
     */
    fun filterItems(supportedOnly: Boolean, errorOnly: Boolean, text: String) {
        // Headers pass this first step unconditionally; an entity row must pass the supported
        // check, then the error check, then the text match.
        val items = _originalSpapiItems.value?.filter {
            when (it) {
                is SpapiHeaderItem -> true
                is SpapiEntityItem ->
                    if (supportedOnly && !it.isSupported) {
                        false
                    } else if (errorOnly && it.spapiErrId == null) {
                        false
                    } else {
                        it.filterText(text)
                    }
                else -> false
            }
        }.orEmpty()

        // Filter out headers without any items underneath them.
        val filteredItems = items.filterIndexed { index, spapiItem ->
            when (spapiItem) {
                is SpapiHeaderItem ->
                    when (items.getOrNull(index + 1)) {
                        // A header at the end of the list has nothing under it, so it is dropped.
                        null -> false
                        is SpapiHeaderItem -> false
                        else -> true
                    }
                else -> true
            }
        }

        _spapiItems.onNext(filteredItems)
    }

    fun onFinish() {
        // clear() cancels pending work but leaves the container usable, unlike dispose().
        disposables.clear()
    }

    fun resolveResult(spapiId: Int, requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "requestSpapiErr" -> {
                // A missing id falls back to -1. A missing enabled flag falls back to false, which
                // removes the entry instead of storing -1.
                val spapiErrId = bundle.getInt("extraSpapiErrId", -1)

                val spapiErrEnabled = bundle.getBoolean("extraSpapiErrEnabled", false)

                // Changes the map and the unfiltered rows only; the visible list refreshes on the
                // next filterItems call.
                updateItem(spapiId, spapiErrId, spapiErrEnabled)

                _errMapChanged.onNext(spapiErrMap.size)
            }
        }
    }

    fun savePreferences(isEnabled: Boolean) {
        // The map is copied so that later edits to spapiErrMap do not change the object being
        // compared or saved.
        val spapiPreferences = SpapiPreferences(
            id = spapiClientId,
            description = "",
            errMapEnabled = isEnabled,
            errMap = spapiErrMap.toMap()
        )

        // Comparison is with the state last loaded or saved. An unchanged state emits false
        // without writing.
        if (spapiPreferences != savedSpapiPreferences) {
            disposables += spapiPreferencesDao.saveSpapiPreferences(spapiPreferences)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // Recording what was written makes an identical second save emit false
                        // without writing again.
                        savedSpapiPreferences = spapiPreferences
                        _preferenceSaved.onNext(true)
                    },
                    {
                        // Errors are ignored.
                    }
                )
        } else {
            _preferenceSaved.onNext(false)
        }
    }

}
