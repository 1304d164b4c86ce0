package articles

/** The general article page's clicks: the same as the featured page's. */
typealias GeneralArticleClickListener = FeaturedArticleClickListener
