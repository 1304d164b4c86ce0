package articles

import android.content.Intent
import android.view.View
import app.util.openUrlInCustomTab
import nu.veldezo.event_core.data.model.Article
import androidx.fragment.app.Fragment

/**
 * An article page's clicks (the featured and the general page alike; GeneralArticleClickListener is
 * this class): built (fragment, article) it is the button, which opens the article's button url;
 * built (article, fragment) it is the share button, which shares the title and that url.
 */
class FeaturedArticleClickListener private constructor(
    private val fragment: Fragment,
    private val article: Article,
    private val share: Boolean,
) : View.OnClickListener {

    constructor(fragment: Fragment, article: Article) : this(fragment, article, false)

    constructor(article: Article, fragment: Fragment) : this(fragment, article, true)

    override fun onClick(view: View) {
        if (share) {
            val text = listOfNotNull(article.title, article.buttonUrl).joinToString("\n")
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            fragment.startActivity(Intent.createChooser(intent, article.title))
        } else {
            article.buttonUrl?.let { fragment.requireContext().openUrlInCustomTab(it) }
        }
    }
}
