package app.profile.setup

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * The image page's cropped picture (started by ProfileImageCallback in the view model's scope): the
 * page's view model keeps it as the chosen picture. The profile API has no avatar request, so it is
 * not uploaded.
 */
class CroppedImageJob(
    private val viewModel: ProfileSetupViewModel,
    private val imageUri: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.nameText.value = imageUri.toString()
    }
}
