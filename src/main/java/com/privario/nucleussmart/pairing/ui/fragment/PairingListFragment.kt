/*
 * Shows the list of processors found while scanning for pairing, and turns presenter callbacks
 * into list updates and dialogs. The fragment acts as the MVP view. onAttach takes the hosting
 * activity as the EventListener, onCreateView builds the PairingListView and stores it in
 * screenView, and onViewCreated requests a Bluetooth permission check and hands item clicks to
 * presenter.selectDevice. The presenter then calls the PairingList.View methods to refresh
 * devices, the hint or the hearing-aid flag, or to show the not-connectible, outdated or
 * unsupported dialogs. Ready-to-pair and try-again are passed on to the activity.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred

import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.ui.adapter.SpapiDevicePairingAdapter
import com.privario.nucleussmart.onboarding.ui.view.PairingListView
import com.privario.nucleussmart.pairing.screen.PairingList
import com.privario.nucleussmart.pairing.util.BluetoothPermissionsEventListener
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.util.TargetCastException

/**
 * Fragment that renders the [PairingListView]
 */
@StabilityInferred(parameters = 0)
class PairingListFragment : BaseMvpFragment<PairingList.View, PairingList.Presenter>(), PairingList.View {

    /**
     * Assigned inside the apply block of onCreateView, so any View callback that arrives before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var screenView: PairingListView<DeviceItem.SpapiDeviceItem>

    /**
     * Marked VisibleForTesting and publicly settable, but onAttach overwrites it on every attach,
     * setting it to null when the activity does not implement EventListener.
     */
    @VisibleForTesting
    var eventListenerReference: EventListener? = null

    /**
     * A null reference throws TargetCastException naming the activity. A host without the
     * interface therefore fails at first use, in onViewCreated, not during attach.
     */
    private val eventListener: EventListener
        get() = eventListenerReference ?: throw TargetCastException(requireActivity(), EventListener::class)

    /**
     * Contract the host activity must implement. It also inherits the Bluetooth permission
     * callback that onViewCreated invokes.
     */
    interface EventListener : BluetoothPermissionsEventListener {
        fun onReadyToPair()
        fun onTryAgain()
    }

    override fun createPresenter(): PairingList.Presenter = getComponent().pairingListPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing, which defers the failure to the eventListener
        // getter.
        eventListenerReference = requireActivity() as? EventListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PairingListView<DeviceItem.SpapiDeviceItem> =
        PairingListView<DeviceItem.SpapiDeviceItem>(
            requireContext(),
            SpapiDevicePairingAdapter()
        ).apply {
            // The footer shows the scanning text from creation, before any device list arrives.
            listFooterText = getText(R.string.pairing_scanning_for_processors)
            screenView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including when the view is rebuilt after returning to this
        // fragment.
        eventListener.onCheckBluetoothPermissions()

        // Clicks are handed to the presenter instead of being handled here.
        screenView.onItemClickListener = {
            presenter.selectDevice(it)
        }

        screenView.onTryAgainListener = {
            eventListener.onTryAgain()
        }

        // invalidateOptionsMenu makes the activity rebuild its options menu for this screen.
        requireActivity().apply {
            title = getString(R.string.title_pairing_detected)
            invalidateOptionsMenu()
        }
    }

    override fun onDeviceNotConnectibleSelected(device: DeviceItem.SpapiDeviceItem) {
        // The presenter is told about the selection before the dialog is built.
        presenter.onDeviceNotConnectibleSelected(device)

        // Bilateral items get the bilateral strings, and every other SpapiDeviceItem gets the
        // unilateral pair, destructured from the Pair into title and message.
        val (title, message) = if (device is DeviceItem.SpapiDeviceItem.Bilateral) {
            R.string.pairing_not_connectible_dialog_title_bilateral to
                    R.string.pairing_not_connectible_dialog_message_bilateral
        } else {
            R.string.pairing_not_connectible_dialog_title_unilateral to
                    R.string.pairing_not_connectible_dialog_message_unilateral
        }

        AlertDialog.Builder(requireActivity()).apply {
            setTitle(title)
            setMessage(message)
            // A null listener means the button only dismisses the dialog.
            setPositiveButton(R.string.pairing_not_connectible_dialog_positive, null)
            show()
        }
    }

    override fun onHasSelectableDevices(hasSelectable: Boolean) {
        // The hint is cleared to null when no device can be selected.
        screenView.hint =
            if (hasSelectable) {
                getText(R.string.pairing_select_your_processor)
            } else {
                null
            }
    }

    override fun onHearingAidSupportChanged(isHearingAidSupportAvailable: Boolean) {
        screenView.isHearingAidSupportAvailable = isHearingAidSupportAvailable
    }

    override fun onOutdatedDeviceSelected() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.pairing_outdated_dialog_title)
            .setMessage(R.string.pairing_outdated_dialog_message)
            .setPositiveButton(R.string.pairing_outdated_dialog_positive, null)
            .show()
    }

    override fun onReadyToPair() {
        eventListener.onReadyToPair()
    }

    override fun onUnsupportedDeviceSelected(device: DeviceItem.SpapiDeviceItem) {
        AlertDialog.Builder(requireActivity()).apply {
            // Any item that is not Bilateral takes the "both processors not supported" branch.
            val isTotallyUnsupported = device !is DeviceItem.SpapiDeviceItem.Bilateral

            if (isTotallyUnsupported) {
                setTitle(R.string.pairing_unsupported_dialog_title_unilateral)
                setMessage(R.string.pairing_list_both_processors_not_supported_message)
                setPositiveButton(R.string.pairing_unsupported_dialog_positive, null)
            } else {
                // For Bilateral items: if one side is supported, the positive button continues
                // with that processor through the presenter and a negative button cancels.
                // Otherwise only an informational dialog is shown.
                when (device.hasSupportedDevice()) {
                    true -> {
                        setTitle(R.string.pairing_unsupported_dialog_title_bilateral_mixed)
                        setMessage(R.string.pairing_unsupported_dialog_message_bilateral_mixed)

                        setPositiveButton(R.string.pairing_unsupported_dialog_positive) { _, _ ->
                            presenter.processContinueWithSupportedProcessor(device)
                        }
                        setNegativeButton(R.string.pairing_unsupported_dialog_negative, null)
                    }
                    false -> {
                        setTitle(R.string.pairing_unsupported_dialog_title_bilateral_same)
                        setMessage(R.string.pairing_unsupported_dialog_message_bilateral_same)
                        setPositiveButton(R.string.pairing_unsupported_dialog_positive, null)
                    }
                }
            }

            show()
        }
    }

    override fun onUpdateDevices(devices: List<DeviceItem.SpapiDeviceItem>) {
        screenView.onUpdateDevices(devices)
    }

    companion object {
        /**
         * Creates the fragment with no arguments. All setup happens in the lifecycle callbacks.
         */
        fun newInstance() = PairingListFragment()
    }
}
