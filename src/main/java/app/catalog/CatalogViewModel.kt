package app.catalog

import androidx.lifecycle.ViewModel
import app.sync.CatalogRepository

/**
 * Built by SwitchingProvider (case 16) with the catalog repository; no screen in the tree reads
 * from it, so it only keeps what it is given.
 */
class CatalogViewModel(
    private val catalogRepository: CatalogRepository
) : ViewModel()
