/*
 * Shows a filterable list of items from a view model built from an injected DAO plus a client id
 * and supported ids passed as arguments. The filter state (supported only, errors only, search
 * text) lives in fields, and the fragment sends all of it to the view model whenever a checkbox,
 * the query or the error count changes. Tapping an item opens SpapiErrorFragment over this one and
 * waits for its REQUEST_SPAPI_ERR result, which goes to the view model before the back stack is
 * popped. Saving posts a REQUEST_SPAPI_PREFERENCES result on the activity's fragment manager. The
 * action bar is hidden in onCreate and shown again in onDestroy, where the subscriptions are also
 * dropped.
 */
package com.privario.spapi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.spapi.databinding.FragmentSpapiPreferencesBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

internal class SpapiPreferencesFragment : Fragment() {

    private var binding: FragmentSpapiPreferencesBinding? = null

    @Suppress("JoinDeclarationAndAssignment")
    private lateinit var viewModel: SpapiPreferencesViewModel

    /**
     * Must be set before onCreate runs, because onCreate reads it to build the view model and an
     * unset lateinit throws there.
     */
    @Inject
    lateinit var spapiPreferencesDao: SpapiPreferencesDao

    @Suppress("JoinDeclarationAndAssignment")
    private lateinit var spapiClientId: String

    @Suppress("JoinDeclarationAndAssignment")
    private lateinit var supportedSpapiIds: IntArray

    private var supportedOnly: Boolean = false
    private var errorOnly: Boolean = false
    private var text: String = ""

    private lateinit var adapter: SpapiCatalogAdapter
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        // read Spapi client id and supported Spapi ids from arguments
        spapiClientId = arguments?.getString(ARG_SPAPI_CLIENT_ID).orEmpty()
        // Missing arguments give an empty id and an empty array rather than null.
        supportedSpapiIds = arguments?.getIntArray(ARG_SUPPORTED_SPAPI_IDS) ?: intArrayOf()

        viewModel = SpapiPreferencesViewModel(
            spapiPreferencesDao = spapiPreferencesDao,
            spapiClientId = spapiClientId,
            supportedSpapiIds = supportedSpapiIds
        )

        // A null error id from the adapter is passed on as INVALID_ID, so the error fragment
        // always receives an Int.
        adapter = SpapiCatalogAdapter { spapiId: Int, errId: Int? ->
            binding?.searchView?.clearFocus()
            activity?.supportFragmentManager?.apply {
                // Each click registers the listener again for the same key, replacing the earlier
                // one, so the result is resolved for the most recently tapped spapiId. Tying it to
                // viewLifecycleOwner removes it when this view is destroyed.
                setFragmentResultListener(
                    REQUEST_SPAPI_ERR, viewLifecycleOwner
                ) { requestKey: String, result: Bundle ->
                    viewModel.resolveResult(spapiId, requestKey, result)
                    // Pops the error fragment that the transaction below pushed.
                    popBackStack()
                }
                // Uses add rather than replace, so this list stays underneath. addToBackStack lets
                // popBackStack or Back remove the error fragment again.
                beginTransaction()
                    .add(
                        com.privario.spapi.R.id.spapi_catalog_container,
                        SpapiErrorFragment.newInstance(spapiId, errId ?: INVALID_ID)
                    )
                    .addToBackStack(SpapiErrorFragment::class.java.name)
                    .commit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSpapiPreferencesBinding.inflate(layoutInflater, container, false)
        binding.apply {
            recyclerViewSpapi.adapter = adapter
            recyclerViewSpapi.layoutManager = LinearLayoutManager(context)
        }
        // Kept in a field so that listeners and onPause can reach the views. It is cleared in
        // onDestroyView, so later callbacks that use binding?. do nothing.
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription made in onViewCreated but leaves the container usable
        // for new ones.
        disposables.clear()
        viewModel.onFinish()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.searchView?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observe the list of Spapi items
        disposables += viewModel.spapiItems.subscribe { items ->
            adapter.setItems(items)
        }

        // observe the error map changes
        disposables += viewModel.errMapChanged.subscribe { count ->
            viewModel.filterItems(supportedOnly, errorOnly, text)
            // The filter is reapplied with the current settings so the list reflects the new
            // errors. The count fills the button label's format argument.
            binding?.btnClearErr?.text =
                getString(com.privario.spapi.R.string.spapi_catalog_clear_err, count)
        }

        // observe the preference save operation
        disposables += viewModel.preferenceSaved.subscribe { preferencesUpdated: Boolean ->
            activity?.supportFragmentManager?.apply {
                // Posted on the activity's fragment manager, so whoever registered there for
                // REQUEST_SPAPI_PREFERENCES gets the updated flag.
                setFragmentResult(
                    REQUEST_SPAPI_PREFERENCES, Bundle().apply {
                        putBoolean(EXTRA_SPAPI_PREFERENCES_UPDATED, preferencesUpdated)
                    }
                )
            }
        }

        // binding is non-null here because onCreateView has already assigned it.
        binding?.apply {
            // observe the force err flag changes
            disposables += viewModel.forceErrEnabled.subscribe { enabled: Boolean ->
                switchEnabled.isChecked = enabled
            }

            // checkbox to show supported items only
            checkBoxSupportedOnly.setOnCheckedChangeListener { _, isChecked ->
                supportedOnly = isChecked
                // Always sends all three current values, so a change to one filter keeps the other
                // two.
                viewModel.filterItems(supportedOnly, errorOnly, text)
            }

            // checkbox to show error only
            checkBoxErrOnly.setOnCheckedChangeListener { _, isChecked ->
                errorOnly = isChecked
                viewModel.filterItems(supportedOnly, errorOnly, text)
            }

            // button to clear the errors
            btnClearErr.setOnClickListener { viewModel.clearError() }

            // button to save the preferences
            btnSave.setOnClickListener { viewModel.savePreferences(switchEnabled.isChecked) }

            // search view to filter by text
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submit is consumed without action, since filtering already runs on each text
                    // change.
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Stored in a field so later checkbox changes filter with the same query.
                    text = newText.toString()
                    viewModel.filterItems(supportedOnly, errorOnly, text)
                    return true
                }
            })
        }
    }

    companion object {
        const val REQUEST_SPAPI_ERR = "requestSpapiErr"
        const val REQUEST_SPAPI_PREFERENCES = "requestSpapiPreferences"

        const val EXTRA_SPAPI_ERR_ENABLED = "extraSpapiErrEnabled"
        const val EXTRA_SPAPI_ERR_ID = "extraSpapiErrId"
        const val EXTRA_SPAPI_PREFERENCES_UPDATED = "extraSpapiPreferencesUpdated"

        /**
         * Sent to SpapiErrorFragment in place of a missing error id.
         */
        const val INVALID_ID = -1

        private const val ARG_SPAPI_CLIENT_ID = "spapiClientId"
        private const val ARG_SUPPORTED_SPAPI_IDS = "supportedSpapiIds"

        /**
         * The values go into arguments, which the framework restores when it recreates the
         * fragment, so onCreate can read them again.
         */
        @JvmStatic
        fun newInstance(spapiClientId: String, supportedSpapiIds: IntArray) =
            SpapiPreferencesFragment().apply {
                // pass the Spapi client id and supported Spapi ids as arguments
                arguments = Bundle().apply {
                    putString(ARG_SPAPI_CLIENT_ID, spapiClientId)
                    putIntArray(ARG_SUPPORTED_SPAPI_IDS, supportedSpapiIds)
                }
            }
    }
}
