package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The fragment's navigation arguments as the Bundle it was opened with (an empty one when it got
 * none), read on first use: `private val navArgs by lazyNavArgs()`.
 */
fun Fragment.lazyNavArgs(): Lazy<Bundle> = lazy(LazyThreadSafetyMode.NONE) { arguments ?: Bundle() }
