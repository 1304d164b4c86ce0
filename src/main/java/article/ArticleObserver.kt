package article

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import app.format.formatRelativeTime
import articles.FeaturedArticleClickListener
import articles.GeneralArticleClickListener
import coil.load
import com.mylaps.eventapp.kennedymarssomeren.R
import drawables.placeholderDrawable
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.ArticleType
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment

/**
 * The article screens' observer of the loaded article; kind selects the screen, with the kinds of
 * the shared observer in app/profile/UiChangeObserver.kt (the same kinds and bodies): 27 the sheet
 * (puts the page of the article's type into its content), 28 the featured page, any other kind
 * the general page.
 */
class ArticleObserver(private val kind: Int, private val owner: Any) : Observer<Article?> {
    override fun onChanged(value: Article?) {
        val article = value ?: return
        when (kind) {
            27 -> {
                val fragment = owner as ArticleBottomSheetFragment
                val articleFragment = when (article.type) {
                    ArticleType.GENERAL -> GeneralArticleFragment()
                    ArticleType.FEATURED -> FeaturedArticleFragment()
                }
                // replace swaps out any article page already in the container.
                fragment.childFragmentManager.commit {
                    setCustomAnimations(
                        R.animator.nav_default_enter_anim,
                        R.animator.nav_default_exit_anim,
                        R.animator.nav_default_pop_enter_anim,
                        R.animator.nav_default_pop_exit_anim,
                    )
                    replace(R.id.content, articleFragment)
                }
                fragment.binding.loading.isVisible = false
            }

            28 -> {
                val fragment = owner as FeaturedArticleFragment
                val binding = fragment.binding
                binding.title.text = article.title
                binding.subtitle.text = article.subtitle
                binding.date.text = article.publishedAt.formatRelativeTime(fragment.requireContext())
                val imageUrl = article.imageUrl
                if (imageUrl != null) {
                    binding.image.isVisible = true
                    binding.image.load(imageUrl) { placeholder(placeholderDrawable(fragment.requireContext())) }
                }
                binding.content.text = HtmlCompat.fromHtml(article.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                val button = binding.button
                button.isVisible = !(article.buttonText == null || article.buttonUrl == null)
                button.text = article.buttonText
                button.setOnClickListener(FeaturedArticleClickListener(fragment, article))
                binding.shareButton.setOnClickListener(FeaturedArticleClickListener(article, fragment))
            }

            else -> {
                val fragment = owner as GeneralArticleFragment
                val binding = fragment.binding
                binding.badge.isVisible = article.isHighlighted
                binding.title.text = article.title
                binding.subtitle.text = article.subtitle
                binding.date.text = article.publishedAt.formatRelativeTime(fragment.requireContext())
                val imageUrl = article.imageUrl
                if (imageUrl != null) {
                    binding.image.isVisible = true
                    binding.image.load(imageUrl) { placeholder(placeholderDrawable(fragment.requireContext())) }
                }
                binding.content.text = HtmlCompat.fromHtml(article.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                val button = binding.button
                button.isVisible = article.buttonText != null && article.buttonUrl != null
                button.text = article.buttonText
                button.setOnClickListener(GeneralArticleClickListener(fragment, article))
                binding.shareButton.setOnClickListener(GeneralArticleClickListener(article, fragment))
            }
        }
    }
}
