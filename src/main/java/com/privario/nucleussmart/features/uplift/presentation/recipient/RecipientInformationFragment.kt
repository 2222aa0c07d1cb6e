/*
 * Collects a care recipient's first name, last name and date of birth, then hands them as a Person
 * to the hosting activity. The activity must implement EventListener, which onAttach checks, and
 * the unilateral flag comes from the arguments that newInstance sets. The chosen date lives in a
 * Calendar that the date picker writes and submit reads. An Rx subscription ties the submit
 * button's enabled state to the three fields and is cleared in onDestroyView. Help goes through
 * the presenter, and onShowHelp reveals the help text and the temporarily-helping option.
 */
package com.privario.nucleussmart.features.uplift.presentation.recipient

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.privario.cds.account.Person
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.util.FormatUtils
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.features.uplift.presentation.di.getComponent
import com.privario.nucleussmart.onboarding.presentation.databinding.FragmentRecipientInformationBinding
import com.privario.nucleussmart.onboarding.util.view.SharedElements
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.ViewUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.util.Calendar

class RecipientInformationFragment :
    BaseMvpFragment<RecipientInformation.View, RecipientInformation.Presenter>(),
    RecipientInformation.View,
    SharedElements {

    /**
     * Callbacks the host activity must provide; onAttach throws TargetCastException if it does not
     * implement them.
     */
    interface EventListener {
        fun onNewCarerConfirmed(person: Person)
        fun onTemporarilyHelpingSelected()
    }

    override val bindingWrapper =
        ViewBindingWrapper<FragmentRecipientInformationBinding>(FragmentRecipientInformationBinding::inflate)

    private val binding: FragmentRecipientInformationBinding
        get() = bindingWrapper.requireBinding()

    /**
     * Read from the arguments on each access; requireArguments throws if no bundle was set, and
     * newInstance supplies one.
     */
    private val isUnilateral: Boolean
        get() = requireArguments().getBoolean(ARG_IS_UNILATERAL)

    private lateinit var eventListener: EventListener
    private val disposables = CompositeDisposable()
    /**
     * Starts at the current date and keeps the last picked date, so reopening the picker opens on
     * it.
     */
    private val dateOfBirthCalendar = Calendar.getInstance()

    override val sharedElements
        get() = listOf(binding.containerTop)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The as? cast yields null for a non-implementing activity, so the elvis branch throws
        // instead of failing later.
        eventListener = (activity as? EventListener)
            ?: throw TargetCastException(requireActivity(), EventListener::class)
    }

    override fun onDestroyView() {
        // Clearing disposes the text-change subscription so it stops writing to a destroyed
        // binding, while the container stays usable for the next view.
        disposables.clear()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().title = getString(R.string.uplift_recipient_information_title)

        with(binding) {
            btnHelp.text = FormatUtils.getUnderlinedString(getString(R.string.uplift_recipient_information_btn_help))
            btnHelp.setOnClickListener {
                presenter.handleHelp()
            }
            // The picker's month is zero-based, as Calendar expects, so it is stored unchanged;
            // the field then shows the LONG date in the default locale.
            val dateOfBirthListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                with(dateOfBirthCalendar) {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }

                editDateOfBirth.setText(DateFormat.getDateInstance(DateFormat.LONG).format(dateOfBirthCalendar.time))
            }

            editDateOfBirth.setOnClickListener {
                // Hides the keyboard so it does not stay over the dialog.
                ViewUtils.hideSoftInput(containerTop)
                val dateOfBirthDialog = DatePickerDialog(
                    requireActivity(),
                    dateOfBirthListener,
                    dateOfBirthCalendar[Calendar.YEAR],
                    dateOfBirthCalendar[Calendar.MONTH],
                    dateOfBirthCalendar[Calendar.DAY_OF_MONTH]
                )
                // Blocks future dates, since a birth date cannot be after now.
                dateOfBirthDialog.datePicker.maxDate = System.currentTimeMillis()
                dateOfBirthDialog.show()
            }
            // Keyboard Done submits; returning true consumes the action and false leaves it to
            // default handling.
            editDateOfBirth.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else false
            }

            // combineLatest emits once every field has emitted, and each emission sets the button
            // state. For example, "Ann", "  ", "5 March 1950" disables it because the last name is
            // blank; the date only needs to be non-empty.
            disposables += Observable.combineLatest(
                RxTextView.textChanges(editFirstName),
                RxTextView.textChanges(editLastName),
                RxTextView.textChanges(editDateOfBirth)
            ) { firstName, lastName, dateOfBirth ->
                firstName.isNotBlank() && lastName.isNotBlank() && dateOfBirth.isNotEmpty()
            }.subscribe { enable ->
                binding.btnSubmit.isEnabled = enable
            }

            // Chooses the consent wording that matches the flag given to newInstance.
            val consentResId = if (isUnilateral) {
                R.string.uplift_recipient_information_consent_unilateral
            } else {
                R.string.uplift_recipient_information_consent_bilateral
            }

            textConsent.text = getString(consentResId)

            btnSubmit.setOnClickListener {
                submit()
            }
            btnTemporarilyHelping.setOnClickListener {
                eventListener.onTemporarilyHelpingSelected()
            }
        }
    }

    /**
     * Builds the Person from the current text fields and the calendar's stored date.
     */
    private fun submit() {
        ViewUtils.hideSoftInput(binding.containerTop)

        // Calendar months are zero-based
        val recipient = DateOfBirth(
            dateOfBirthCalendar[Calendar.YEAR],
            dateOfBirthCalendar[Calendar.MONTH] + 1,
            dateOfBirthCalendar[Calendar.DAY_OF_MONTH]
        ).let { dateOfBirth ->
            Person(
                binding.editFirstName.text.toString(),
                binding.editLastName.text.toString(),
                dateOfBirth
            )
        }

        SLog.i("Account uplift: selected new dependent")
        eventListener.onNewCarerConfirmed(recipient)
    }

    override fun onShowHelp() {
        // Disables help so the reveal animation runs once.
        binding.btnHelp.isEnabled = false

        ViewUtils.animateChanges(binding.containerMain, {
            binding.txtHelp.visibility = View.VISIBLE
            binding.btnTemporarilyHelping.visibility = View.VISIBLE
        })
    }

    override fun createPresenter(): RecipientInformation.Presenter = getComponent().recipientInformationPresenter()

    companion object {
        private const val ARG_IS_UNILATERAL = "IS_UNILATERAL"

        // Stores the flag in the arguments so it survives recreation of the fragment.
        fun newInstance(isUnilateral: Boolean): RecipientInformationFragment {
            val instance = RecipientInformationFragment()

            instance.arguments = Bundle().apply {
                putBoolean(ARG_IS_UNILATERAL, isUnilateral)
            }

            return instance
        }
    }
}
