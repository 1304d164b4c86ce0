/*
 * Screen for editing the profile, with a settings list, a profile image button and a loader. A new
 * image flows through a chain of result launchers. A choice dialog starts either the photo picker
 * or a permission request followed by a content picker. Any picked URI goes to the cropper, and a
 * successful crop's URI goes to the view model. The view model is scoped to the
 * settings_edit_profile_graph navigation graph, so other screens in that graph share its profile,
 * while the activity-scoped event state hides the image button during a live event.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import com.canhub.cropper.CropImageOptions as l_2
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.canhub.cropper.CropImageActivity
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.eventstate.EventState as EventViewModel
import androidx.core.view.ViewCompat
import navigation.lazyNavController
import nu.veldezo.event_core.R
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileBinding
import profile.ProfileViewModel
import app.settings.SettingsAdapter
import settings.SettingsItem
import app.event.EventHelper
import app.profile.UiChangeObserver
import app.analytics.AnalyticsParams as EventProperties
import common.viewBinding

class SettingsEditProfileFragment : Hilt_SettingsEditProfileFragment() {

    /**
     * The block passed to viewBinding sets this back to null, so code reaches it with ?. and it is
     * null whenever no view exists.
     */
    internal var adapter: SettingsAdapter? = null

    private val binding by viewBinding(FragmentSettingsEditProfileBinding::bind) {
        adapter = null
    }

    private val viewModel: ProfileViewModel by hiltNavGraphViewModels(R.id.settings_edit_profile_graph)

    private val eventStateViewModel: EventViewModel by activityViewModels()

    internal val navController by lazyNavController()

    /**
     * All four launchers are registered as property initializers while the fragment is being
     * created, which the Activity Result API requires to happen before the fragment is started. A
     * null URI means nothing was picked, and the flow stops there.
     */
    private val galleryLauncher =
        registerForActivityResult(PickVisualMedia()) { uri: Uri? ->
            if (uri != null)
                startCrop(uri)
        }
    private val contentLauncher =
        registerForActivityResult(GetContent()) { uri: Uri? ->
            if (uri != null)
                startCrop(uri)
        }
    /**
     * This launcher is used only for targets below API 33. A denied permission ends the flow
     * without any message.
     */
    private val permissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
            if (isGranted)
                contentLauncher.launch("image/*")
        }
    /**
     * Results other than RESULT_OK, such as a cancelled crop, are ignored. On success, the result
     * intent's data URI is passed on as is, even if it is null.
     */
    private val cropLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.updateProfileImage(result.data?.data)
        }
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached. It is read only from
     * the click handler, which runs after attachment.
     */
    private val targetSdkVersion by lazy { requireContext().applicationInfo.targetSdkVersion }

    /**
     * Opens CropImageActivity for the picked image with a fixed 1:1 ratio, no rotation,
     * counter-rotation or flipping, and compression quality 90. The source URI and the options
     * travel inside one nested Bundle under the string keys below, and the result comes back
     * through cropLauncher.
     */
    fun startCrop(uri: Uri) {
        // Crop options for the profile image
        val options = l_2()
        options.allowCounterRotation = false
        options.allowRotation = false
        options.allowFlipping = false
        options.aspectRatioX = 1
        options.aspectRatioY = 1
        options.fixAspectRatio = true
        options.outputCompressQuality = 90
        val context = requireContext()
        options.copy() // validates the options (the constructor checks them)
        val intent = Intent()
        intent.setClass(context, CropImageActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        cropLauncher.launch(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view event is logged each time the view is created, not only once per fragment
        // instance.
        viewModel.analyticsTracker.logger.log(F0(
            "profile_settings_view",
            EventProperties(null, 3)
        ))

        with(binding) {
            // The root takes only the top inset and the list takes only the bottom one, so the
            // bottom padding sits inside the scrolling list.
            ViewCompat.setOnApplyWindowInsetsListener(root) { rootView, insets ->
                rootView.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(list) { listView, insets ->
                listView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }

            editImageButton.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setItems(R.array.settings_profile_image_options) { _, index ->
                        when (index) {
                            0 -> {
                                // When the target is API 33 or higher, the system photo picker is
                                // used, which needs no storage permission. Lower targets first
                                // request READ_EXTERNAL_STORAGE and then open GetContent for any
                                // image type.
                                if (targetSdkVersion >= 33) {
                                    galleryLauncher.launch(
                                        PickVisualMediaRequest(
                                            ActivityResultContracts.PickVisualMedia.ImageOnly
                                        )
                                    )
                                } else {
                                    permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                                }
                            }

                            1 -> viewModel.updateProfileImage(null)
                        }
                    }.show()
            }

            loader.indeterminateTintList = EventHelper.progressTintList()
        }

        // The Country row opens the dedicated chooser, and every other row opens the shared
        // input-field screen with the tapped item as its argument.
        adapter = SettingsAdapter({ item ->
            when (item) {
                SettingsItem.Country -> {
                    navController.navigate(
                        SettingsEditProfileFragmentDirections.toCountryChooser()
                    )
                }
                else -> {
                    navController.navigate(
                        SettingsEditProfileFragmentDirections.toInputField(item)
                    )
                }
            }
        }, null)
        binding.list.adapter = adapter

        // The image can be changed only when there is no event or the current event is not live.
        eventStateViewModel.event.observe(viewLifecycleOwner) { event ->
            binding.editImageButton.isVisible = event == null || !event.isLive
        }

        // A null profile is treated as not yet loaded, so the loader shows and the adapter
        // receives null.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding.loader.isVisible = profile == null
            adapter?.submitProfile(profile)
        }
        // The rows of the list.
        viewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(13, this))
    }
}
