/*
 * Shows a featured article page. Links in the content take the event's secondary color, and the
 * button's icon and text take its primary color. The parent's uiChange is passed to a
 * UiChangeObserver built with this fragment.
 */
package nu.veldezo.event_core.feature.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import article.ArticleViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventHelper
import nu.veldezo.event_core.databinding.ArticleFeaturedBinding
import app.profile.UiChangeObserver

@AndroidEntryPoint
class FeaturedArticleFragment : Hilt_FeaturedArticleFragment() {
    val binding by viewBinding(ArticleFeaturedBinding::bind)

    // The page shows the sheet's article: the view model is the parent sheet's.
    private val viewModel by viewModels<ArticleViewModel>({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.content.setLinkTextColor(EventHelper.getSecondaryColor())

        binding.button.iconTint = EventHelper.getPrimaryColorStateList()
        binding.button.setTextColor(EventHelper.getPrimaryColor())

        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.uiChange.observe(viewLifecycleOwner, UiChangeObserver(28, this))
    }
}
