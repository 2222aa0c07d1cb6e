package com.privario.nucleussmart.controls.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.FragmentMvbtErrorBinding
import com.privario.nucleussmart.controls.util.MvbtError

/**
 * [MvbtErrorDialogFragment] presents information to the user that a particular error condition has
 * been detected.
 * @property error the error condition to display
 */
class MvbtErrorDialogFragment : DialogFragment() {

    // The error to display
    private val error by lazy { MvbtError.values[requireArguments().getInt(ERROR)] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mvbt_error, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error is first read here. requireArguments() throws if the fragment was created
        // without newInstance.
        FragmentMvbtErrorBinding.bind(view).run {
            txtMessage.setText(error.message)
            // The icon goes on the left side only; the zeros leave the top, right and bottom
            // without a drawable.
            txtMessage.setCompoundDrawablesWithIntrinsicBounds(error.icon, 0, 0, 0)
        }
    }

    companion object {

        private const val ERROR = "ERROR"

        /**
         * Creates a new instance of [MvbtErrorDialogFragment]
         * @param error the error condition to display by the fragment
         */
        fun newInstance(error: MvbtError) = MvbtErrorDialogFragment().apply {
            // Only the ordinal is stored. The lazy error property maps it back by index into
            // MvbtError.values, so that list must keep the enum's order.
            arguments = Bundle(1).apply {
                putInt(ERROR, error.ordinal)
            }
        }
    }
}
