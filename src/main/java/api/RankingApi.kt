package api

/**
 * Retrofit interface created from the main API (https://api.tracker.example/v1/) and handed to
 * NotificationsRepository. None of the repositories written with it calls an endpoint, so it
 * declares none yet.
 */
interface RankingApi
