package share

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import java.io.File

/**
 * The share-result screen's buttons; [kind] 0 closes the screen, 2 (share) hands the result to the
 * share intent: "<name> finished <event> in <time>", and 1 (share to story) the shown page as an
 * image. Without the participant's result nothing is shared.
 */
class ShareClickListener(val fragment: ShareResultFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            fragment.navController.value.popBackStack()
            return
        }
        val viewModel = fragment.viewModel
        val participant = viewModel.participant.value as Participant? ?: return
        if (kind == 1) {
            shareToStory()
            return
        }
        val text = fragment.getString(
            R.string.share_result_text,
            participant.fullName,
            viewModel.event.value?.name ?: "",
            participant.formatElapsedTime(),
        )
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_result_title)))
    }

    /**
     * The shown page's image, once taken, goes out as a picture: the selfie page's map snapshot (the
     * "requestKey" result makes the page take it, CallbackAdapter kind 22), or the event page's card,
     * which the page's share event takes into storyImage (ScreenContentLambda kind 9). The event page
     * takes it only while it shows the card (its composition collects the share events).
     */
    private fun shareToStory() {
        val viewModel = fragment.viewModel
        val selfie = viewModel.selectedIndex.value == 1
        if (!selfie && viewModel.shareEvents.subscriptionCount.value == 0) return
        val image = if (selfie) viewModel.shareSelfieOverlayResults else viewModel.storyImage
        image.value = null
        image.observe(fragment.viewLifecycleOwner, storyImageObserver)
        if (selfie) {
            fragment.requireActivity().supportFragmentManager.setFragmentResult("requestKey", Bundle())
        } else {
            viewModel.shareAsStoryOverlay.value = true
            viewModel.shareEvents.tryEmit(Unit)
        }
    }

    /** Shares the first image taken after a tap as a PNG in the cache directory (the app's FileProvider). */
    private val storyImageObserver = object : Observer<Bitmap?> {
        override fun onChanged(value: Bitmap?) {
            value ?: return
            fragment.viewModel.storyImage.removeObserver(this)
            fragment.viewModel.shareSelfieOverlayResults.removeObserver(this)
            val context = fragment.requireContext()
            val file = File(context.cacheDir, "story.png")
            file.outputStream().use { value.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_result_title)))
        }
    }
}
