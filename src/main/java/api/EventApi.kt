package api

/**
 * Retrofit interface created from the main API (https://api.tracker.example/v1/) and handed to
 * ParticipantEventRepository. No caller in the tree requests anything from it yet, so it declares
 * no endpoint.
 */
interface EventApi
