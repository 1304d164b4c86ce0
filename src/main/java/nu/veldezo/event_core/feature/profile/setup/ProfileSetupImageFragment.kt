package nu.veldezo.event_core.feature.profile.setup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.fragment.FragmentFactoryLambda
import app.profile.setup.ProfileImageCallback
import app.profile.setup.ProfileSetupViewModel
import app.profile.setup.ProfileSetupViewModel2
import app.profile.setup.SetupImageDialogProvider
import app.profile.setup.SetupTextUpdater
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileSetupImageBinding
import util.viewBinding

/**
 * The setup wizard's profile picture page (missing from the tree; written from its callers:
 * ProfileImageCallback, SetupImageDialogProvider, SetupTextUpdater, FragmentFactoryLambda kinds 15
 * and 16 and app.purchase.FunctionRouter kinds 2 and 9). The photo button opens the source dialog
 * (take a photo, choose from the gallery); the picture is cropped square and kept by the page's view
 * model, whose texts then change; next moves the setup on.
 */
@AndroidEntryPoint
class ProfileSetupImageFragment : Hilt_ProfileSetupImageFragment() {
    val binding by viewBinding(FragmentProfileSetupImageBinding::bind)

    /** The page's own view model (the fragment's Hilt factory, FragmentFactoryLambda kind 16). */
    val viewModel by createViewModelLazy(ProfileSetupViewModel::class, { viewModelStore },
        factoryProducer = { FragmentFactoryLambda(16, this, lazyOf(this)).produce() as ViewModelProvider.Factory })

    private val setupEntry = lazy { findNavController().getBackStackEntry(R.id.setup_nav) }

    /** The wizard's view model on the setup_nav graph (Hilt's factory, FragmentFactoryLambda kind 15). */
    val sharedViewModel by createViewModelLazy(ProfileSetupViewModel2::class, { setupEntry.value.viewModelStore },
        { setupEntry.value.defaultViewModelCreationExtras },
        { FragmentFactoryLambda(15, this, setupEntry).produce() as ViewModelProvider.Factory })

    val photoDialog by lazy { SetupImageDialogProvider(this, 0).invoke() as AlertDialog }
    val photoUri = lazy { SetupImageDialogProvider(this, 1).invoke() as Uri }
    val isLastPage by lazy { SetupImageDialogProvider(this, 2).invoke() as Boolean }

    val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), callback(0))
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), callback(2))
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), callback(3))
    val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(4))

    @Suppress("UNCHECKED_CAST")
    private fun <O> callback(kind: Int) = ProfileImageCallback(this, kind) as ActivityResultCallback<O>

    /** Crops the picture square in the cropper's activity; its result comes to ProfileImageCallback. */
    fun cropImage(uri: Uri) {
        val options = CropImageOptions()
        options.allowRotation = false
        options.allowFlipping = false
        options.aspectRatioX = 1
        options.aspectRatioY = 1
        options.fixAspectRatio = true
        val intent = Intent(requireContext(), CropImageActivity::class.java)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundleOf("CROP_IMAGE_EXTRA_SOURCE" to uri, "CROP_IMAGE_EXTRA_OPTIONS" to options))
        cropLauncher.launch(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ProfileImageCallback(this, 1))
        binding.photoButton.setOnClickListener { photoDialog.show() }
        binding.nextButton.setOnClickListener { sharedViewModel.advancePage(isLastPage) }
        viewModel.titleText.observe(viewLifecycleOwner, SetupTextUpdater(this, 0)::invoke)
        viewModel.descriptionText.observe(viewLifecycleOwner, SetupTextUpdater(this, 1)::invoke)
        viewModel.photoButtonText.observe(viewLifecycleOwner, SetupTextUpdater(this, 2)::invoke)
        viewModel.nextButtonText.observe(viewLifecycleOwner, SetupTextUpdater(this, 3)::invoke)
    }

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupImageFragment().apply {
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }
    }
}
