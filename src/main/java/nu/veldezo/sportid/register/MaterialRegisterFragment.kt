package nu.veldezo.sportid.register

import androidx.fragment.app.Fragment

/**
 * The registration form in the Material design, the counterpart of VeldezoRegisterFragment; it
 * resolves the same RegistrationViewModel (DispatchLambda kind 3). RegisterActivity shows the
 * Veldezo form only, so nothing opens this one yet.
 */
class MaterialRegisterFragment : Fragment()
