package article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ArticleApi
import app.bridge.SenderHolder
import app.event.EventHelper
import java.io.IOException
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Article
import retrofit2.HttpException

/**
 * The article sheet's update (argument "id", FeaturedUpdateDirections), loaded once; its pages
 * share it. loading is true while the request runs; a failed request leaves uiChange empty.
 */
class ArticleViewModel(savedStateHandle: SavedStateHandle, private val articleApi: ArticleApi, val tracker: SenderHolder) : ViewModel() {

    val articleId: Long = savedStateHandle.get<Long>("id") ?: -1L

    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> = _loading

    private val _uiChange = MutableLiveData<Article?>()
    val uiChange: LiveData<Article?> = _uiChange

    init {
        viewModelScope.launch {
            try {
                _uiChange.value = articleApi.getArticle(articleId, EventHelper.getEventId())
            } catch (e: HttpException) {
                // An unknown update: the sheet shows no page.
            } catch (e: IOException) {
                // No connection: the sheet shows no page.
            } finally {
                _loading.value = false
            }
        }
    }
}
