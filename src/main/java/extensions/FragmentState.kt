package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The fragment's navigation arguments as the Bundle it was opened with (an empty one when it got
 * none), read on first use.
 */
fun Fragment.createFragmentState(): Lazy<Bundle> = lazy(LazyThreadSafetyMode.NONE) { arguments ?: Bundle() }
