package app.sync

/**
 * The catalog's repository as SwitchingProvider hands it to CatalogViewModel (case 16). No code in
 * the tree reads anything from it, so it has no members yet.
 */
class CatalogRepository
