package nu.veldezo.sportid.image

import androidx.fragment.app.Fragment

/** ImageActivity's page in the Material design; it shares the activity's view models (ProviderLambda kind 12). */
class MaterialImageFragment : Fragment()
