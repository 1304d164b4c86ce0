package api

import nu.veldezo.event_core.data.model.Article
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A timeline update read in full (the article sheet); the path is the stand-in server's own. */
interface ArticleApi {

    @GET("updates/{update_id}")
    suspend fun getArticle(@Path("update_id") updateId: Long, @Query("event_id") eventId: Long): Article
}
