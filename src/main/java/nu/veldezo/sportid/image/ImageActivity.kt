package nu.veldezo.sportid.image

import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.commit
import com.mylaps.eventapp.kennedymarssomeren.R
import registration.ActivityHost

/**
 * The SportID image screen: hosts the image fragment of the configured design (sportIdFlavor 1 is
 * Material, anything else Veldezo), as the other SportID activities do. Its view models live in
 * this activity's store (ProviderLambda kinds 11-13). Nothing in the tree opens it yet.
 */
class ImageActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val flavor = TypedValue().takeIf { theme.resolveAttribute(R.attr.sportIdFlavor, it, true) }
            val fragment = if (flavor?.data == 1) MaterialImageFragment() else VeldezoImageFragment()
            fragment.arguments = intent.extras ?: Bundle.EMPTY
            supportFragmentManager.commit { replace(android.R.id.content, fragment) }
        }
    }
}
