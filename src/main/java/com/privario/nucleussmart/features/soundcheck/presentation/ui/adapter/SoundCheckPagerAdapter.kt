/*
 * Supplies one sound-check detail fragment per locus to a pager and routes screen updates to them.
 * Each update goes to the live fragment through the weak reference in views. Recording-list
 * changes are always mirrored into initialStates, while the message and availability are stored
 * there only when the fragment call yields null. instantiateItem fills views and destroyItem
 * clears it, so getItem builds a recreated page from the stored state.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.adapter

import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.SoundCheckDetailFragment
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

/**
 * An adapter for showing the sound check details for each locus
 */
class SoundCheckPagerAdapter(
  fm: FragmentManager,
  private val loci: List<Locus>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  /**
   * Holds the initial view state of the fragment, applied when the fragment is instantiated
   */
  private data class SoundCheckViewState(
    var listener: SoundCheckDetailFragment.Listener? = null,
    var recordingAvailable: Boolean = false,
    var notAvailableMessage: CharSequence? = null,
    var recordingFiles: MutableList<RecordingFile> = mutableListOf()
  )

  /**
   * Weak references do not keep pages alive, so a lookup can yield null even before destroyItem
   * runs, and every update then skips the fragment.
   */
  private val views: MutableMap<Locus, WeakReference<SoundCheckDetailFragment>> = mutableMapOf()
  /**
   * One state for each locus, built by Locus.map and read by getItem when a page is created.
   */
  private val initialStates: BiPair<SoundCheckViewState> = Locus.map { SoundCheckViewState() }

  override fun getCount(): Int = loci.size

  override fun getItem(position: Int): Fragment {
    val locus = loci[position]
    // A still-reachable fragment is reused; otherwise a new one is built, Bilateral when exactly
    // two loci are shown, so a single locus gets Unilateral.
    return views[locus]?.get()
      ?: SoundCheckDetailFragment.newInstance(
        locus,
        if (loci.size == 2) Laterality.Bilateral(false) else Laterality.Unilateral(),
        initialStates[locus].recordingAvailable,
        initialStates[locus].notAvailableMessage,
        initialStates[locus].recordingFiles
      )
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    super.destroyItem(container, position, view)
    // Once removed, later message and availability updates fall through to initialStates.
    views.remove(loci[position])
  }

  fun hideNotAvailableButton(locus: Locus) {
    views[locus]?.get()?.hideNotAvailableButton()
  }

  fun hideNotAvailableMessage(locus: Locus) {
    views[locus]?.get()?.hideNotAvailableMessage()
      ?: run {
        initialStates[locus].notAvailableMessage = null
      }
  }

  fun insertRecordingListItem(
    locus: Locus,
    recordingFile: RecordingFile,
    position: Int
  ) {
    views[locus]?.get()?.insertRecordingListItem(recordingFile, position)
    // The index must lie in 0..size of the stored list, or add throws.
    initialStates[locus].recordingFiles.add(position, recordingFile)
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val fragment = super.instantiateItem(container, position)
    val locus = loci[position]
    // The cast holds because getItem only creates SoundCheckDetailFragment pages.
    views[locus] = WeakReference(fragment as SoundCheckDetailFragment)
    return fragment
  }

  fun makeSnackbar(
    locus: Locus,
    @StringRes resId: Int,
    duration: Int
  ): Snackbar? = views[locus]?.get()?.makeSnackbar(resId, duration)

  fun removeRecordingListItem(locus: Locus, position: Int) {
    views[locus]?.get()?.removeRecordingListItem(position)
    // removeAt throws when position is outside the stored list.
    initialStates[locus].recordingFiles.removeAt(position)
  }

  fun removeRecordingListItem(
    locus: Locus,
    recordingFile: RecordingFile
  ) {
    views[locus]?.get()?.removeRecordingListItem(recordingFile)
    // Removes only the first equal entry and does nothing if none matches.
    initialStates[locus].recordingFiles.remove(recordingFile)
  }

  fun setAllRecordingListItems(locus: Locus, recordingFiles: List<RecordingFile>) {
    views[locus]?.get()?.setAllRecordingListItems(recordingFiles)
    // Stores a copy, so later edits to the caller's list do not change the stored state.
    initialStates[locus].recordingFiles = recordingFiles.toMutableList()
  }

  fun showNotAvailableButton(locus: Locus) {
    views[locus]?.get()?.showNotAvailableButton()
  }

  fun showNotAvailableMessage(locus: Locus, message: CharSequence) {
    views[locus]?.get()?.showNotAvailableMessage(message)
      ?: run {
        initialStates[locus].notAvailableMessage = message
      }
  }

  fun updateRecordingAvailability(locus: Locus, available: Boolean) {
    views[locus]?.get()?.updateRecordingAvailability(available)
      ?: run {
        // Like the message, the stored flag is set only when the fragment call yields null.
        initialStates[locus].recordingAvailable = available
      }
  }
}
