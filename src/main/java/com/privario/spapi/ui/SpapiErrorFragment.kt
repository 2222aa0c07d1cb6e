package com.privario.spapi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.privario.spapi.databinding.FragmentSpapiErrorBinding

/**
 * Displays a list of possible SPAPI info or error codes.
 */
class SpapiErrorFragment : Fragment() {
    /**
     * The binding to the item layout of the Fragment's UI.
     */
    private var binding: FragmentSpapiErrorBinding? = null

    /**
     * The adapter to display the spapiErrs.
     */
    private lateinit var spapiErrAdapter: SpapiErrAdapter

    /**
     * The SPAPI id of the selected SPAPI.
     */
    private var selectedSpapiId: Int? = null

    /**
     * The generic SPAPI error code selected for displaying the generic SPAPI error.
     * If no generic SPAPI error is selected, the value shall be -1.
     */
    private var selectedSpapiErrId: Int = -1

    /**
     * @inheritdoc
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores no state of its own: all values come from the arguments bundle, which the
        // fragment manager keeps across recreation.
        super.onCreate(savedInstanceState)

        // Required
        selectedSpapiId = arguments?.getInt(ARG_SELECTED_SPAPI_ID)!!

        // Optional
        arguments?.run {
            // newInstance always stores this key, so a -1 "none" value is kept; Bundle.getInt
            // would give 0 if the key were absent.
            selectedSpapiErrId = getInt(ARG_SELECTED_SPAPI_ERR_ID)
        }

        // Built in onCreate so the same adapter, with its selection, is reused each time the view
        // is recreated.
        spapiErrAdapter = SpapiErrAdapter(selectedSpapiErrId) { spapiErrId, checked ->
            // Report the selected generic SPAPI error code to the parent activity fragment manager.
            activity?.supportFragmentManager?.run {
                // Set the result bundle.
                val result = Bundle().apply {
                    // These keys and the request key must match the listener registered on the
                    // activity's supportFragmentManager.
                    putInt("extraSpapiErrId", spapiErrId)
                    putBoolean("extraSpapiErrEnabled", checked)
                }
                // Nothing is reported while the fragment has no activity.
                setFragmentResult("requestSpapiErr", result)
            }
        }
    }

    /**
     * @inheritdoc
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val binding = FragmentSpapiErrorBinding.inflate(layoutInflater, container, false)
        binding.recyclerViewSpapiErr.run {
            adapter = spapiErrAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // Kept only for the view's lifetime and cleared in onDestroyView.
        this.binding = binding

        return binding.root
    }

    /**
     * @inheritdoc
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the views so the fragment holds no references after its view is destroyed.
        binding = null
    }

    companion object {
        /**
         * The name to identify the `ARG_SELECTED_SPAPI_ID` parameter of argument bundle.
         * It defines an argument specifying the SPAPI id of the selected SPAPI.
         */
        private const val ARG_SELECTED_SPAPI_ID = "selectedSpapiId"

        /**
         * The name to identify the `ARG_SELECTED_SPAPI_ERR_ID` parameter of argument bundle.
         * It defines an argument specifying the generic SPAPI error code selected for displaying the generic SPAPI error.
         */
        private const val ARG_SELECTED_SPAPI_ERR_ID = "selectedSpapiErrId"

        /**
         * Creates a new instance of the fragment that displays the list of SPAPI errors.
         *
         * @param selectedSpapiId The SPAPI id of the selected SPAPI.
         * @param selectedSpapiErrId The generic SPAPI error code selected for displaying the generic SPAPI error. If no generic SPAPI error is selected, the value shall be -1.
         * @return A new instance of `SpapiErrorFragment`.
         */
        @JvmStatic
        fun newInstance(selectedSpapiId: Int, selectedSpapiErrId: Int): SpapiErrorFragment {
            val fragment = SpapiErrorFragment()

            val args = Bundle()
            // Both keys are always set, so onCreate's required read succeeds for instances built
            // here.
            args.putInt(ARG_SELECTED_SPAPI_ID, selectedSpapiId)
            args.putInt(ARG_SELECTED_SPAPI_ERR_ID, selectedSpapiErrId)
            fragment.arguments = args

            return fragment
        }
    }
}
