package network

import com.ralrenia.cache.bean.AvailableMoney
import com.ralrenia.cache.bean.BaseEntity
import com.ralrenia.cache.bean.ViewTimes
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/** The backend's calls; every answer is a [BaseEntity]. */
interface ApiService {
    @GET("user/available_money")
    fun getAvailableMoney(): Observable<BaseEntity<AvailableMoney>>

    @GET("user/view_times")
    fun getViewTimes(): Observable<BaseEntity<ViewTimes>>
}

object ApiClient {
    /** The backend's address, a setting: the start command and the tests point it at the stand-in server. */
    var baseUrl = "http://localhost:8080/"
        set(value) {
            field = value
            service = null
        }
    private var service: ApiService? = null

    @JvmStatic
    fun getService(): ApiService = service ?: Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(ApiService::class.java).also { service = it }
}
