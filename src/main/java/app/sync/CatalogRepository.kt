package app.sync

/**
 * The catalog's repository as SwitchingProvider hands it to CatalogViewModel (case 16): the
 * singleton binding DependencyFactory builds as repository.ConsentRepository (id 50). The
 * singleton ids follow the order in which the view models first ask for a binding, and id 50 is
 * the one new binding between case 13's (id 45) and case 18's (id 52).
 */
typealias CatalogRepository = repository.ConsentRepository
