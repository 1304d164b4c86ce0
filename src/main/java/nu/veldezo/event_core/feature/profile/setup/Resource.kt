package nu.veldezo.event_core.feature.profile.setup

/**
 * What the setup pages' view models hand their pages once a request is done: only a success is
 * read (its value by invoking it); a failed request emits nothing.
 */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>() {
        operator fun invoke(): T = data
    }
}
