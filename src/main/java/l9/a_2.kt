/*
 * Opens an ad's url with ACTION_VIEW; when no app handles it, startActivity throws
 * ActivityNotFoundException.
 */
package l9

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ralrenia.cache.bean.AdDataItem

object a_2 {
    fun b(activity: Activity, ad: AdDataItem) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)))
}
