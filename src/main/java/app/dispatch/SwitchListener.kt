/*
 * Routes many unrelated callback interfaces through one class: each instance is built with a
 * `kind` number and a `target` object, and every callback casts `target` to the type that callback
 * expects. Four callbacks (`attachCompleter`, `onItemClick`, `invoke`, `apply`) switch on `kind`.
 * The rest ignore it and act only on the cast target. A caller must pair the kind with a target of
 * the matching type, or the cast throws `ClassCastException` on the first call. The longest path,
 * in `apply`, posts a gzip-compressed JSON body over HTTP and turns the status, redirect location
 * and parsed response into a result object.
 */
package app.dispatch

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
import android.widget.TextView

import androidx.appcompat.app.b0_2
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.search.SearchBar
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.EncodingException
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.StarFilterAdapter
import com.ralrenia.cache.bean.AITemplateBean
import com.ralrenia.cache.bean.AdDataItem
import com.ralrenia.cache.bean.ShortVideoBean
import com.ralrenia.cache.bean.UserAvatar
import com.ralrenia.cache.bean.VideoLocalBean
import com.ralrenia.cache.ui.ai.main.imagine.AIImagineFragment
import com.ralrenia.cache.ui.fragment.VideoDetailFragment
import com.ralrenia.cache.ui.fragment.mine.browsevideo.BrowseShortVideoFragment
import com.ralrenia.cache.ui.page.main.MoviesDetailActivity
import com.ralrenia.cache.ui.page.main.StarDetailActivity
import com.ralrenia.cache.ui.page.search.SearchMovieFragment
import com.ralrenia.cache.ui.page.seckill.SeckillFragment
import com.ralrenia.cache.ui.page.shortVideo.ShortVideoFragment
import com.ralrenia.cache.ui.page.vip.MyVipActivity
import com.ralrenia.cache.ui.page.vip.RechargeActivity
import com.stx.xhb.xbanner.XBanner

import i1.c_2
import i1.g0_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import p.v_2

import p4.o_2
import p4.s_2

import u7.e_2

import v.x_2

import wb.p_2

/**
 * One listener class covers every supported interface, so `kind` is read only by the methods that
 * need a case choice. `target` is nullable here, but every branch casts it to a non-null type, so
 * a null target throws on use. The same `kind` value means different things in different methods:
 * 5 selects the VIP list in `onItemClick` but the camera branch in `apply`.
 */
@Suppress("INVISIBLE_REFERENCE")
class SwitchListener(
    val kind: Int,
    val target: Any?,
) : OnItemClickListener,
    CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?>, OnCommitContentListener,
    ListenerSet.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    TouchExplorationStateChangeListener,
    XBanner.b_2, ca.d.b_2, ea.d, wb.f_2.a_2, p_2.a_2 {

    /**
     * The returned string is only a label for the future that `CallbackToFutureAdapter` builds.
     * The future stays pending until something completes the completer handed over in each branch.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 passes the completer into a `b0_2` task and runs it on the session's
                // executor `c`, so completion happens on that executor, not on the calling thread.
                val captureSession = target as p.p_2
                val run = b0_2(
                    captureSession, 1, completer
                )
                captureSession.c.execute(run)
                "updateSessionConfigAsync"
            }
            1 -> {
                // Kind 1 only stores the completer in field `a`. The future resolves later, when
                // that stored completer is used.
                val resultListener = target as p.g0_2.e_2
                resultListener.a = completer
                "waitFor3AResult"
            }
            2 -> {
                // Kind 2 mirrors kind 0: the completer goes into a `v_2` task that runs on the
                // control's executor `d`.
                val cameraControl = target as u.c_2
                val task = v_2(cameraControl, 3, completer)
                cameraControl.d.execute(task)
                "clearCaptureRequestOptions"
            }
            3 -> {
                // Kind 3 passes the future, the completer, `false` and the executor from
                // `y5.a_2.k()` to `a0.f_2.g`. The label embeds the future's `toString()`.
                val future = target as ListenableFuture<*>
                a0.f_2.g(
                    false,
                    future,
                    completer,
                    y5.a_2.k()
                )
                "nonCancellationPropagating[$future]"
            }
            else -> {
                (target as g0.b_2).a = completer
                "SurfaceOutputImpl close future complete"
            }

        }
    }

    /**
     * Ignores `kind` and always returns null. SQLite requires a matching `endTransaction()` on the
     * same database for each `beginTransaction()`, so callers must end the transaction themselves.
     */
    fun beginDatabaseTransaction(): Any? {
        val sqLiteDatabase = target as SQLiteDatabase
        sqLiteDatabase.beginTransaction()
        return null
    }

    /**
     * Handles content committed by an input method. It returns false only when the permission
     * request fails; otherwise the result depends on the payload call at the end.
     */
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        val view = target as View
        var extras = bundle
        // Flag bit 1 asks for read access to the content URI. It is honoured only on API 25 and
        // above, where `requestPermission()` exists.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",
                    e
                )
                // Without the permission the URI can't be read, so the content is refused instead
                // of being inserted half-usable.
                return false
            }
            val parcelable = inputContentInfo.unwrap() as Parcelable?
            val bundle2: Bundle = if (extras == null) Bundle() else Bundle(extras)
            bundle2.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                parcelable
            )
            extras = bundle2
        }
        val primaryClipDescription = inputContentInfo.description
        // Wraps the content URI in a single-item `ClipData` that carries the input method's
        // description.
        val clipData = ClipData(primaryClipDescription, ClipData.Item(inputContentInfo.contentUri))
        // API 31 and above use `c_2.a_2`, older versions use `c_2.c_3`. Both get the same clip and
        // the value 2, and both are filled the same way below.
        val builder: c_2.b_2 =
            if (Build.VERSION.SDK_INT >= 31) c_2.a_2(
                clipData,
                2
            ) else c_2.c_3(
                clipData,
                2
            )
        builder.a(inputContentInfo.linkUri)
        builder.setExtras(extras)
        // Returns true only when `g0_2.o` returns null for this view and the built payload.
        return g0_2.o(view, builder.build()) == null
    }

    /**
     * Ignores `kind`. Blind-box templates go to `onBlindBoxClick`; all others go to
     * `onTemplateClick` with their tags. A null item throws on the cast.
     */
    override fun d(position: Int, item: Any?) {
        val fragment = target as AIImagineFragment
        val bean = item as AITemplateBean
        if (bean.isBlindBox) {
            fragment.onBlindBoxClick(bean)
        } else {
            val tags = bean.tags
            fragment.onTemplateClick(bean, tags)
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Copies the property into a local so the smart casts below (`target as X`) apply to the
        // later uses in each branch.
        val target = target
        when (kind) {
            0 -> {
                val fragment = target as BrowseShortVideoFragment
                // Kind 0 rebuilds the adapter's rows as `ShortVideoBean`s. Null nickname, address
                // and avatar become "", the title is blank, the type is fixed at 1, and every
                // playback flag starts false. If the adapter is null, the list is empty but the
                // position is still passed on.
                val list = ArrayList<ShortVideoBean>()
                fragment.videoAdapter?.data?.forEach {
                    list.add(
                        ShortVideoBean(
                            video_id = it.video_id,
                            user_id = it.user_id,
                            nick_name = it.nick_name ?: "",
                            address = it.address ?: "",
                            title = "",
                            video_name = it.video_name,
                            video_time = it.video_time,
                            video_img = it.video_img,
                            video_path = it.video_path,
                            type = 1,
                            is_attention = it.is_attention,
                            clickNum = it.clickNum,
                            userAvatar = UserAvatar(
                                it.userAvatar?.avatar ?: ""
                            ),
                            avatar = it.avatar,
                            isSelected = false,
                            isPlaying = false,
                            isPaused = false,
                            isLoaded = false
                        )
                    )
                }
                // Pairs the tapped position with the whole converted list, not just the tapped
                // row. For example, tapping row 3 of 10 sends position 3 with all 10 beans.
                val localVideoData = VideoLocalBean(position, list)

                // A detached fragment has no activity, so navigation is skipped silently.
                fragment.activity?.let {
                    a6.c_2.a0(it, ShortVideoFragment(), Pair("data", localVideoData), view)
                }
            }
            1 -> {
                target as StarDetailActivity
                val id = target.movieAdapter?.getItem(position)?.id
                // Routing to the player happens only when the adapter, the item and its id all
                // exist. Otherwise the tap does nothing.
                if (id != null) {

                    a6.c_2.v(
                        "/movie/player",
                        "movieId",
                        id
                    )

                }

            }
            2 -> {
                target as StarFilterAdapter
                target.select(position)
            }
            3 -> {
                target as SearchMovieFragment
                // Kind 3 opens the detail screen with the movie id converted to a string. A
                // missing adapter or item means no navigation.
                target.movieAdapter?.getItem(position)?.let {
                    MoviesDetailActivity.start(
                        it.id.toString()
                    )
                }
            }
            4 -> {
                //秒杀专区
                SeckillFragment.handleItemClick(target as SeckillFragment, adapter, view, position)
            }
            5 -> {
                target as MyVipActivity
                // 设置第position项选中
                for (i in 0 until target.vipAdapter!!.itemCount) {
                    target.vipAdapter!!.data[i].isChecked = i == position
                }

                target.selectedPosition = position
                //底部价格
                target.price = target.vipAdapter!!.getItem(position).price
                // Redraws every row, because the loop above may have unchecked any of them.
                target.vipAdapter!!.notifyDataSetChanged()
                val bottomPrice = target.findViewById<TextView>(R.id.tv_price)
                bottomPrice.text = target.price
                target.updateVipType(
                    target.vipAdapter!!.getItem(position).type
                )
                target.onVipItemChanged()

            }
            else -> {
                target as RechargeActivity
                //判断条目自己想要哪一个被选中
                for (i in 0 until target.rechargeAdapter!!.itemCount) {
                    target.rechargeAdapter!!.data[i].isChecked = i == position
                }

                target.updateSelected(position)
                target.selectedPosition = position //选中的条目
                target.selectedId =
                    target.rechargeAdapter!!.getItem(position).id
                // Notifies the adapter passed to the click callback, which is the list that was
                // tapped.
                adapter.notifyDataSetChanged()
                // `fragments` is indexed by the same position as the adapter, so it must hold at
                // least as many entries as the list has rows, or this throws.
                val fragment = target.fragments[position]
                target.showFragment(
                    fragment
                )
            }
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar = target as SearchBar
        // Focusable-in-touch-mode follows the touch-exploration state: on when exploration is
        // enabled, off when it is disabled.
        searchBar.isFocusableInTouchMode = enabled
    }

    /**
     * Dispatched once per registered listener. Kind 7 forwards new media metadata; every other
     * kind reports player release with the stored event time.
     */
    override fun invoke(listener: Any) {
        val target = target
        when (kind) {
            7 -> {
                target as MediaMetadata
                (listener as Player.Listener).onMediaMetadataChanged(target)
            }
            else -> {
                target as AnalyticsListener.EventTime
                (listener as AnalyticsListener).onPlayerReleased(target)
            }
        }
    }

    /**
     * Dismisses the dialog first, then runs the static purchase callback on `VideoDetailFragment`.
     */
    override fun onConfirm() {
        val alertDialog = target as wb.f_2
        alertDialog.dismiss()
        VideoDetailFragment.mBuyMovieInterface.invoke()
    }

    /**
     * Only dismisses the dialog held as target.
     */
    override fun g() {
        val dialog = target as p_2
        dialog.dismiss()
    }

    /**
     * Only dismisses the dialog held as target; nothing else happens on success.
     */
    override fun onSuccess() {
        val dialog = target as o9.b_2
        dialog.dismiss()
    }

    /**
     * The banner's context must be an `Activity` and the item an `AdDataItem`, or the casts throw.
     */
    override fun e(banner: XBanner, item: Any?) {
        val magazineDataBean = item as AdDataItem
        val bannerView = target as XBanner
        l9.a_2.b(
            bannerView.context as Activity,
            magazineDataBean
        )
    }

    /**
     * Converts a time in microseconds into a FLAC sample number, so the binary-search seeker
     * compares positions in sample units.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            // Kind 5 writes the options into field `e` of the shared instance `c_2.f`. Each call
            // replaces the previous options on that instance for every user of it. It then calls
            // `y.f_2.a` with the context and returns that same instance.
            5 -> {
                val activity = target as Context
                val options = value as x_2
                val instance =
                    androidx.camera.lifecycle.c_2.f.also {
                        it.e = options
                    }
                y.f_2.a(activity)
                return instance
            }
            else -> {
                // Any other kind sends one request. The result holds a status code, an optional
                // redirect URL and a long taken from the parsed response; failures produce a 400
                // or 500 status instead of throwing.
                val cctTransportBackend = target as o4.b_2
                val httpRequest = value as o4.b_2.a_2
                a6.c_2.p(
                    "CctTransportBackend",
                    "Making request to: %s",
                    httpRequest.a
                )
                val httpURLConnection = httpRequest.a.openConnection() as HttpURLConnection
                // Connecting may take up to 30 seconds, while the read timeout comes from the
                // backend's field `g`.
                httpURLConnection.setConnectTimeout(30_000)
                httpURLConnection.setReadTimeout(cctTransportBackend.g)
                httpURLConnection.setDoOutput(true)
                // Redirects are not followed here. A 3xx response is returned with its `Location`,
                // so the caller decides whether to retry.
                httpURLConnection.setInstanceFollowRedirects(false)
                httpURLConnection.setRequestMethod("POST")
                httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.3"))
                // The body is sent as gzip-compressed JSON, and a gzip response is accepted and
                // unpacked further down.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = httpRequest.c
                // The API-key header is sent only when the request carries a key.
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // `use` closes the gzip stream before the connection stream. Closing it writes
                    // the gzip trailer, so the body is complete before the response is read.
                    httpURLConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            val dataEncoder = cctTransportBackend.a
                            val requestBody: o_2 = httpRequest.b
                            val bufferedWriter =
                                BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                            val encoderConfig: e_2 = dataEncoder.a
                            u7.f_2(
                                bufferedWriter,
                                encoderConfig.a,
                                encoderConfig.b,
                                encoderConfig.c,
                                encoderConfig.d
                            ).also {
                                // Encodes the request body through the configured writer, then
                                // flushes its buffer so every character reaches the gzip stream
                                // before it closes.
                                it.e(requestBody)
                                it.g()
                                it.b.flush()
                            }
                        }
                    }
                } catch (e: ConnectException) {
                    // `ConnectException` and `UnknownHostException` are subclasses of
                    // `IOException`, so they are caught first. This is what gives them status 500
                    // rather than the 400 of the general `IOException` case.
                    Log.e(
                        a6.c_2.F("CctTransportBackend"),
                        "Couldn't open connection, returning with 500",
                        e
                    )
                    return o4.b_2.b_3(
                        500,
                        null,
                        0L
                    )
                } catch (e: UnknownHostException) {
                    Log.e(
                        a6.c_2.F("CctTransportBackend"),
                        "Couldn't open connection, returning with 500",
                        e
                    )
                    return o4.b_2.b_3(
                        500,
                        null,
                        0L
                    )
                } catch (e: EncodingException) {
                    Log.e(
                        a6.c_2.F("CctTransportBackend"),
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    return o4.b_2.b_3(
                        400,
                        null,
                        0L
                    )
                } catch (e: IOException) {
                    Log.e(
                        a6.c_2.F("CctTransportBackend"),
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    return o4.b_2.b_3(
                        400,
                        null,
                        0L
                    )
                }
                // Failures from here on are not caught in this method. An `IOException` while
                // reading the status propagates to the caller.
                val responseCode = httpURLConnection.getResponseCode()
                Log.i(
                    a6.c_2.F("CctTransportBackend"),
                    "Status Code: " + responseCode
                )
                Log.i(
                    a6.c_2.F("CctTransportBackend"),
                    "Content-Type: " + httpURLConnection.getHeaderField("Content-Type")
                )
                Log.i(
                    a6.c_2.F("CctTransportBackend"),
                    "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding")
                )
                // Only 301, 302 and 307 count as redirects. The `Location` header becomes the
                // returned URL and the long is 0.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    return o4.b_2.b_3(
                        responseCode,
                        URL(httpURLConnection.getHeaderField("Location")),
                        0L
                    )
                }
                // Any other non-200 status, for example 404, returns that status with no URL and
                // 0.
                if (responseCode != 200) {
                    return o4.b_2.b_3(
                        responseCode,
                        null,
                        0L
                    )
                }
                val inputStream: InputStream = httpURLConnection.getInputStream()
                return try {
                    val responseStream: InputStream =
                        if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) GZIPInputStream(
                            inputStream
                        ) else inputStream
                    responseStream.use { stream ->
                        val response = s_2.a(
                            BufferedReader(
                                InputStreamReader(
                                    stream
                                )
                            )
                        )
                        // The parsed response's field `a` becomes the long in the result, next to
                        // status 200.
                        o4.b_2.b_3(
                            responseCode,
                            null,
                            response.a
                        )
                    }
                } finally {
                    // Closes the raw stream even if parsing throws, on top of the `use` that
                    // closes the wrapping stream.
                    inputStream.close()
                }
            }

        }

    }


}
