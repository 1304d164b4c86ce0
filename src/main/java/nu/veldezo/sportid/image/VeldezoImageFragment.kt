package nu.veldezo.sportid.image

import androidx.fragment.app.Fragment

/** ImageActivity's page in the Veldezo design; it shares the activity's view models (ProviderLambda kind 13). */
class VeldezoImageFragment : Fragment()
