package app.search

/** The search state while a search is running (a screen's search is active even with no query). */
data object ActiveSearch
