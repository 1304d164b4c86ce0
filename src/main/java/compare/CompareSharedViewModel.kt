package compare

import androidx.lifecycle.ViewModel

/**
 * The activity-scoped view model the compare screens share. It is not a Hilt view model (the
 * view-model component has no key for it), so the default factory builds it. No screen reads a
 * member of it yet.
 */
class CompareSharedViewModel : ViewModel()
