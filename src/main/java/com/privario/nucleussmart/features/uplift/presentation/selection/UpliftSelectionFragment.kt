/*
 * Builds the screen where the user picks who an uplift is for, as a column of option cards. The
 * choices come from the UserAccountInformation stored in the fragment arguments. Each call to
 * onLateralityChanged clears the column and rebuilds it, using unilateral or bilateral wording.
 * Tapping a card forwards the choice to the hosting activity through EventListener. Each card is
 * followed by a hidden help text; onShowHelp reveals all of them once the help button has gone
 * through the presenter. The card for adding a new dependent is exposed as the shared element for
 * screen transitions.
 */
package com.privario.nucleussmart.features.uplift.presentation.selection

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.privario.cds.account.Person
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.core.ui.view.RoundedCornerButton
import com.privario.nucleussmart.core.util.FormatUtils
import com.privario.nucleussmart.features.uplift.presentation.di.getComponent
import com.privario.nucleussmart.onboarding.presentation.databinding.FragmentUpliftSelectionBinding
import com.privario.nucleussmart.onboarding.util.view.SharedElements
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.ViewUtils

internal class UpliftSelectionFragment : BaseMvpFragment<UpliftSelection.View, UpliftSelection.Presenter>(), UpliftSelection.View, SharedElements {

    companion object {

        private const val ARG_USER_ACCOUNT_INFORMATION: String = "USER_ACCOUNT_INFORMATION"

        /**
         * The only shown way to put the account information into the arguments. A fragment created
         * any other way fails as soon as userAccountInformation is read.
         */
        fun newInstance(userAccountInformation: UserAccountInformation): UpliftSelectionFragment {
            return UpliftSelectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_USER_ACCOUNT_INFORMATION, userAccountInformation)
                }
            }
        }
    }

    /**
     * Selection callbacks the hosting activity must implement. Each option card calls exactly one
     * of them from its select listener.
     */
    interface EventListener {

        fun onMineSelected(owner: Person)

        fun onExistingCarerSelected(dependent: Person)

        fun onNewCarerSelected(laterality: Laterality)

        fun onTemporarilyHelpingSelected()
    }

    /**
     * Assigned in onAttach, so every card listener built later in onLateralityChanged can rely on
     * it.
     */
    private lateinit var eventListener: EventListener

    override val bindingWrapper: ViewBindingWrapper<FragmentUpliftSelectionBinding> =
        ViewBindingWrapper(FragmentUpliftSelectionBinding::inflate)

    private val binding: FragmentUpliftSelectionBinding
        get() = bindingWrapper.requireBinding()

    /**
     * Re-read from the arguments on every access, not cached. API 33 and above use the typed
     * getSerializable; older versions cast the untyped result. The !! throws NullPointerException
     * when the argument is missing.
     */
    private val userAccountInformation: UserAccountInformation
        get() {
            val args = requireArguments()
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_USER_ACCOUNT_INFORMATION, UserAccountInformation::class.java)
            } else {
                args.getSerializable(ARG_USER_ACCOUNT_INFORMATION) as UserAccountInformation?
            })!!
        }

    private val userTypeContainer: LinearLayout
        get() = binding.containerUserType

    /**
     * Holds one help text per card, in card order, so onShowHelp can reveal them all together. It
     * is cleared on each rebuild and when the view is destroyed, so it never keeps views from an
     * old layout.
     */
    private val helpTextViews: MutableList<View> = mutableListOf()

    /**
     * Stays null when no new-dependent card has been built, for example when the user is only a
     * recipient. It is also reset to null in onDestroyView.
     */
    private var newDependentButton: View? = null

    /**
     * Appends two children to the container on each call: the card, then its help text. After n
     * calls, card k sits at child index 2k and its help at 2k+1. Only the card is returned, so the
     * caller can keep it as a transition target.
     */
    private fun addUserType(
        title: String,
        description: String? = null,
        value: String? = null,
        helpText: String,
        onSelect: () -> Unit
    ): View {
        val context = requireContext()
        val cardView = RoundedCornerButton(context).also { cardView ->
            cardView.title = title
            cardView.description = description
            cardView.value = value
            cardView.setOnSelectedListener(onSelect)
            userTypeContainer.addView(cardView)
            cardView.resetDefaultMargins()
        }

        TextView(context).also { helpTextView ->
            helpTextView.text = helpText
            // getDimension already returns scaled pixels, so the size is applied in
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            helpTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextView.resources.getDimension(R.dimen.onboarding_text_comment))
            helpTextView.setTextColor(ContextCompat.getColor(helpTextView.context, R.color.uplift_light_text))
            val margin = helpTextView.resources.getDimensionPixelSize(R.dimen.onboarding_margin)
            helpTextView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .also { layoutParams ->
                    layoutParams.leftMargin = margin
                    layoutParams.rightMargin = margin
                    layoutParams.bottomMargin = margin
                }
            // Starts hidden. In the shown code, only onShowHelp makes it visible.
            helpTextView.visibility = View.GONE
            userTypeContainer.addView(helpTextView)
            helpTextViews.add(helpTextView)
        }

        return cardView
    }

    /**
     * Yields zero or one view, depending on whether a new-dependent card exists.
     */
    override val sharedElements: List<View>
        get() = newDependentButton?.let { listOf(it) } ?: emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with TargetCastException when the activity does not implement EventListener,
        // before any card can be tapped.
        eventListener = activity as? EventListener ?: throw TargetCastException(requireActivity(), EventListener::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bilateral title is the default until onLateralityChanged sets the title for the
        // actual laterality.
        requireActivity().setTitle(getString(R.string.uplift_selection_title_bilateral))

        with(binding.btnHelp) {
            text = FormatUtils.getUnderlinedString(getString(R.string.uplift_selection_btn_help))
            setOnClickListener { presenter.handleHelp() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helpTextViews.clear()
        newDependentButton = null
    }

    override fun createPresenter(): UpliftSelection.Presenter {
        return getComponent().upliftSelectionPresenter()
    }

    override fun onLateralityChanged(laterality: Laterality) {
        // Clears both the list and the container first, so repeated calls replace the cards
        // instead of adding duplicates.
        helpTextViews.clear()
        userTypeContainer.removeAllViews()

        // Any laterality other than Laterality.Unilateral takes the bilateral wording. The same
        // rule applies to every help-text choice below.
        val (titleRes, captionRes) = if (laterality is Laterality.Unilateral) {
            R.string.uplift_selection_title_unilateral to R.string.uplift_selection_caption_unilateral
        } else {
            R.string.uplift_selection_title_bilateral to R.string.uplift_selection_caption_bilateral
        }
        requireActivity().setTitle(getString(titleRes))
        binding.txtTitle.setText(getString(captionRes))

        val (mineDescription, mineHelp) = if (laterality is Laterality.Unilateral) {
            R.string.uplift_option_mine_description_unilateral to R.string.uplift_option_mine_help_unilateral
        } else {
            R.string.uplift_option_mine_description_bilateral to R.string.uplift_option_mine_help_bilateral
        }
        with(userAccountInformation) {
            // Show self option if user is a recipient or the role is unknown
            if (isRecipient || isUnknown()) {
                addUserType(
                    title = getString(R.string.uplift_option_mine_title),
                    description = getString(mineDescription),
                    onSelect = { eventListener.onMineSelected(owner) },
                    helpText = getString(mineHelp)
                )
            }

            val existingDependentHelp = if (laterality is Laterality.Unilateral) {
                R.string.uplift_option_existing_dependent_help_unilateral
            } else {
                R.string.uplift_option_existing_dependent_help_bilateral
            }
            // Example: a carer who is not a recipient and has two dependents gets two
            // existing-dependent cards, one additional-dependent card and the temporary card. That
            // makes four cards and eight container children. An unknown role also gets the self
            // card first.
            if (isCarer() || isUnknown()) {
                // Show available dependents if user is a carer or the role is unknown
                for (dependent in dependents) {
                    addUserType(
                        title = getString(R.string.uplift_option_existing_dependent_title),
                        value = getString(R.string.uplift_option_existing_dependent_value, dependent.cdmPerson.givenName, dependent.cdmPerson.familyName),
                        onSelect = { eventListener.onExistingCarerSelected(dependent) },
                        helpText = getString(existingDependentHelp)
                    )
                }

                // Show a new dependents option
                val (dependentTitle, dependentHelp) = if (dependents.isEmpty()) {
                    val newDependentHelp = if (laterality is Laterality.Unilateral) {
                        R.string.uplift_option_new_dependent_help_unilateral
                    } else {
                        R.string.uplift_option_new_dependent_help_bilateral
                    }
                    R.string.uplift_option_new_dependent_title to newDependentHelp
                } else {
                    val newAdditionalHelp = if (laterality is Laterality.Unilateral) {
                        R.string.uplift_option_new_additional_dependent_help_unilateral
                    } else {
                        R.string.uplift_option_new_additional_dependent_help_bilateral
                    }
                    R.string.uplift_option_new_additional_dependent_title to newAdditionalHelp
                }

                // With no dependents, the plain new-dependent title and help are used. With one or
                // more dependents, the additional-dependent variants are used. The description is
                // the same in both cases.
                newDependentButton = addUserType(
                    title = getString(dependentTitle),
                    description = getString(R.string.uplift_option_new_dependent_description),
                    onSelect = { eventListener.onNewCarerSelected(laterality) },
                    helpText = getString(dependentHelp)
                ).also { dependentButton ->
                    ViewCompat.setTransitionName(dependentButton, getString(R.string.shared_key_container))
                }
            }
        }

        // The temporary-help card is added for every role, always as the last card.
        val temporaryHelp = if (laterality is Laterality.Unilateral) {
            R.string.uplift_option_temporary_help_unilateral
        } else {
            R.string.uplift_option_temporary_help_bilateral
        }
        // Show a temporary option
        addUserType(
            title = getString(R.string.uplift_option_temporary_title),
            description = getString(R.string.uplift_option_temporary_description),
            helpText = getString(temporaryHelp),
            onSelect = eventListener::onTemporarilyHelpingSelected
        )
    }

    override fun onShowHelp() {
        // The first block swaps the caption to the help title and hides the help button inside
        // containerMain. The second block, passed as a further argument, makes every collected
        // help text visible through its own animateChanges call on userTypeContainer.
        ViewUtils.animateChanges(
            binding.containerMain,
            {
                binding.txtTitle.setText(getString(R.string.uplift_selection_help_title))
                binding.btnHelp.visibility = View.GONE
            },
            {
                ViewUtils.animateChanges(userTypeContainer, {
                    helpTextViews.forEach { it.visibility = View.VISIBLE }
                })
            }
        )
    }
}
