/*
 * Declares the backend's GET endpoints as a Retrofit interface and builds one cached
 * implementation of it. Gson turns each JSON answer into a BaseEntity, and the RxJava2 adapter
 * makes every call an Observable that sends its request only when subscribed. Changing baseUrl
 * drops the cached service, so the next getService call builds one against the new address.
 */
package network

import com.ralrenia.cache.bean.*
import com.ralrenia.cache.bean.vip.PayAmountEntity
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("user/available_money")
    fun getAvailableMoney(): Observable<BaseEntity<AvailableMoney>>

    @GET("user/view_times")
    fun getViewTimes(): Observable<BaseEntity<ViewTimes>>

    @GET("user/wallet")
    fun getWalletAmount(): Observable<BaseEntity<PayAmountEntity>>

    @GET("game/gold")
    fun getGameGold(): Observable<BaseEntity<String>>

    @GET("user/sign_in")
    fun getSignIn(): Observable<BaseEntity<MySignInEntity>>

    /**
     * type fills the path: getBulletins("home") requests bulletin/home.
     */
    @GET("bulletin/{type}")
    fun getBulletins(@Path("type") type: String): Observable<BaseEntity<List<String>>>

    @GET("ai/templates")
    fun getAiTemplates(): Observable<BaseEntity<List<AITemplateBean>>>

    @GET("user/browse_videos")
    fun getBrowseVideos(): Observable<BaseEntity<List<ShortVideoBean>>>

    /**
     * Retrofit leaves out null query values: getMovies(2, null) requests movie/list?star_id=2.
     */
    @GET("movie/list")
    fun getMovies(@Query("star_id") starId: Int?, @Query("keyword") keyword: String?): Observable<BaseEntity<List<MovieBean>>>

    @GET("star/list")
    fun getStars(): Observable<BaseEntity<List<String>>>

    @GET("seckill/list")
    fun getSeckillMovies(): Observable<BaseEntity<List<MovieBean>>>

    @GET("ad/list")
    fun getAds(): Observable<BaseEntity<List<AdDataItem>>>

    @GET("vip/list")
    fun getVipList(): Observable<BaseEntity<List<MyVipEntity.MyVipItemEntity>>>

    @GET("recharge/list")
    fun getRechargeList(): Observable<BaseEntity<List<RechargeListData>>>
}

object ApiClient {
    /** The backend's address, a setting: the start command and the tests point it at the stand-in server. */
    var baseUrl = "http://localhost:8080/"
        set(value) {
            field = value
            // Clearing the cache forces a rebuild; services already handed out keep the old
            // address.
            service = null
        }
    private var service: ApiService? = null

    /**
     * Retrofit requires baseUrl to end in "/"; otherwise the builder throws
     * IllegalArgumentException.
     */
    fun getService(): ApiService = service ?: Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(ApiService::class.java).also { service = it }
}
