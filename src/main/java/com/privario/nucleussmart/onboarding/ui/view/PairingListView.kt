/*
 * Builds a full-screen pairing list: one RecyclerView shows header, device rows and footer through
 * a ConcatAdapter, and below it sit Try Again and Skip buttons. Most properties just forward to
 * the header, footer or device adapter or to the binding. Item clicks pass from the device adapter
 * to onItemClickListener. onUpdateDevices diffs the new list against the adapter's contents before
 * replacing them.
 */
package com.privario.nucleussmart.onboarding.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.privario.nucleussmart.onboarding.databinding.ViewPairingListBinding
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.ui.adapter.PairingDeviceAdapter
import com.privario.nucleussmart.onboarding.ui.adapter.PairingDevicesDiffsCallback
import com.privario.nucleussmart.onboarding.ui.adapter.PairingFooterAdapter
import com.privario.nucleussmart.onboarding.ui.adapter.PairingHeaderAdapter
import com.privario.sabretooth.util.setGone

/**
 * Only the (Context, adapter) constructor exists, so this view can be created from code but not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PairingListView<T: DeviceItem>(
    context: Context,
    private val devicesAdapter: PairingDeviceAdapter<T>
) : LinearLayoutCompat(context) {
    private val headerAdapter = PairingHeaderAdapter()
    private val footerAdapter = PairingFooterAdapter()

    private val binding: ViewPairingListBinding =
        ViewPairingListBinding.inflate(LayoutInflater.from(context), this, true)

    var listFooterText: CharSequence
        get() = footerAdapter.text
        set(value) { footerAdapter.text = value }

    var onItemClickListener: ((T) -> Unit)? = null

    var onTryAgainListener: (() -> Unit)? = null

    /**
     * The Skip button is hidden while no listener is set.
     */
    var onSkipListener: (() -> Unit)? = null
        set(value) {
            field = value
            binding.btnSkip.setGone(value == null)
        }

    var bottomPanelDescription: CharSequence
        get() = binding.txtFooterDescription.text
        set(value) { binding.txtFooterDescription.text = value }

    var isHearingAidSupportAvailable: Boolean
        get() = devicesAdapter.isHearingAidSupportAvailable
        set(value) {
            devicesAdapter.isHearingAidSupportAvailable = value
        }

    var hint: CharSequence?
        get() = headerAdapter.hint
        set(value) { headerAdapter.hint = value }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT)
        orientation = VERTICAL

        // The lambda reads onItemClickListener at click time, so a listener set after construction
        // still receives clicks.
        devicesAdapter.onItemClickListener = { onItemClickListener?.invoke(it) }

        binding.recycler.apply {
            // Adapter order sets what appears top to bottom: header, then devices, then footer.
            adapter = ConcatAdapter(
                headerAdapter,
                devicesAdapter,
                footerAdapter)

            layoutManager = LinearLayoutManager(context)
        }

        binding.btnTryAgain.setOnClickListener { onTryAgainListener?.invoke() }
        binding.btnSkip.setOnClickListener { onSkipListener?.invoke() }
    }

    fun onUpdateDevices(devices: List<T>) {
        // The diff is calculated before the list is cleared. old can be the very list the adapter
        // holds, and clearing it first would make the diff compare an empty list.
        val old = devicesAdapter.items
        val diff = DiffUtil.calculateDiff(PairingDevicesDiffsCallback(old, devices))

        // Copy the devices so the adapter doesn't keep a reference to the given list
        devicesAdapter.items.clear()
        devicesAdapter.items.addAll(devices)

        // Dispatching to devicesAdapter sends the item changes to that adapter, and the
        // ConcatAdapter passes them on to the RecyclerView.
        diff.dispatchUpdatesTo(devicesAdapter)
    }
}
