/*
 * Connects the registration form's views to RegistrationViewModel in both directions. Text fields,
 * checkboxes and menus are first filled from the view model's stored values and then forward each
 * edit back to it. The view model's error, date, loading and success LiveData are observed with
 * the view's lifecycle and shown on the matching inputs. Both the back button and a successful
 * registration leave through the injected StateStore's pop.
 */
package nu.veldezo.sportid.register

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import extensions.setOnTextChanged
import navigation.StateStore
import nu.veldezo.sportid.databinding.FragmentMaterialRegisterBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import registration.RegistrationViewModel
import util.formatDate
import java.util.Calendar

/**
 * The registration form in the Material design, the counterpart of VeldezoRegisterFragment, shown
 * by RegisterActivity when the theme's sportIdFlavor is 1. It fills the same RegistrationViewModel
 * (DispatchLambda kind 3); a registration closes the flow through navigation.StateStore.
 */
class MaterialRegisterFragment : Fragment(R.layout.fragment_material_register),
    DatePickerDialog.OnDateSetListener,
    KoinComponent {
    private val binding by viewBinding(FragmentMaterialRegisterBinding::bind)

    private val viewModel: RegistrationViewModel by viewModel()

    private val navigator: StateStore by inject()

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar keeps today's time of day and takes the month zero-based, as DatePicker reports
        // it; picking 3 March 1990 arrives as month 2.
        val date = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time
        // The date reaches the text field only through the dateOfBirth observer further down, not
        // from this call.
        viewModel.savedStateHandle.put(formatDate(date), "date_of_birth")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { navigator.pop() }

        // Stored values are written before the listeners, as in the Veldezo form.
        fun TextInputLayout.bind(value: String, onChanged: (String) -> Unit) =
            editText!!.apply { setText(value) }.setOnTextChanged(onChanged)
        // The value is set before the listener is attached, so restoring it does not echo back
        // into the setter.
        binding.firstNameInput.bind(viewModel.getFirstName(), viewModel::setFirstName)
        binding.lastNameInput.bind(viewModel.getLastName(), viewModel::setLastName)
        binding.emailInput.bind(viewModel.getEmail(), viewModel::setEmail)
        binding.passwordInput.bind(viewModel.getPassword(), viewModel::setPassword)

        // Menu item ids are list positions, as selectGender and selectCountry take them.
        fun TextInputLayout.menu(titles: List<String>, select: (Int) -> Unit) {
            // The popup is anchored to the whole input layout, while the tap that opens it is
            // caught on its inner edit text.
            val popup = PopupMenu(requireContext(), this)
            // Each item's id and order are its index, so the third title has id 2, and that index
            // is what select receives.
            titles.forEachIndexed { index, title -> popup.menu.add(0, index, index, title) }
            popup.setOnMenuItemClickListener { item ->
                select(item.itemId)
                editText!!.setText(item.title)
                true
            }
            editText!!.setOnClickListener { popup.show() }
        }
        binding.genderInput.menu(viewModel.genders.map { getString(it.translatedName) }, viewModel::selectGender)
        // When the Koin definition "hideCountryMenu" is true, the country menu is never built and
        // the field is hidden.
        val hideCountry = get<Boolean>(named("hideCountryMenu"))
        if (!hideCountry) binding.countryInput.menu(viewModel.countries.map { it.displayName() }, viewModel::selectCountry)
        binding.countryInput.isVisible = !hideCountry

        binding.dateOfBirthInput.editText!!.setOnClickListener {
            val today = Calendar.getInstance()
            // The dialog opens on today's date, and the chosen date returns through onDateSet
            // because this fragment is the listener.
            DatePickerDialog(requireContext(), this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }

        // Each box starts from its saved-state key, or unchecked when the key is absent, and every
        // toggle is written back under the same key.
        mapOf(
            binding.newsletterCheckbox to "newsletter",
            binding.termsCheckbox to "terms_conditions",
            binding.agePermissionCheckbox to "age_permission",
        ).forEach { (box, key) ->
            box.isChecked = viewModel.savedStateHandle.get(key) as Boolean? ?: false
            box.setOnCheckedChangeListener { _, checked -> viewModel.savedStateHandle.put(checked, key) }
        }

        binding.registerButton.setOnClickListener { viewModel.register() }

        // A null value clears the layout's error, and any other value is resolved as a string
        // resource.
        fun TextInputLayout.showErrors(error: LiveData<Int?>) =
            error.observe(viewLifecycleOwner) { this.error = it?.let(::getString) }
        binding.firstNameInput.showErrors(viewModel.firstNameError)
        binding.lastNameInput.showErrors(viewModel.lastNameError)
        binding.emailInput.showErrors(viewModel.emailError)
        binding.passwordInput.showErrors(viewModel.passwordError)
        binding.dateOfBirthInput.showErrors(viewModel.dateOfBirthError)
        binding.genderInput.showErrors(viewModel.genderError)
        binding.countryInput.showErrors(viewModel.countryError)
        // Terms errors go onto the checkbox itself because it has no input layout.
        viewModel.termsError.observe(viewLifecycleOwner) { binding.termsCheckbox.error = it?.let(::getString) }
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { binding.dateOfBirthInput.editText!!.setText(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.progressBar.isVisible = it }
        // Any emission counts as success, whatever its value.
        viewModel.registrationSuccess.observe(viewLifecycleOwner) { navigator.pop() }
    }
}
