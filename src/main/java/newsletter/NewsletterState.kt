package newsletter

/** The answer given on the newsletter sheet. */
enum class NewsletterState {
    ACCEPT,
    REJECT,
}
