/*
 * Static helpers for the SDK. They cut strings to a byte budget, read manifest meta-data, measure
 * the usable screen, check network state and type, and map locale and region to "ja" or "en".
 * Others convert units, coerce JSON flags to ints, open URIs in an external browser, fit native ad
 * sizes to 16:9 or 9:16, sort ad entries by regional weight and build a default view holder. No
 * state is kept between calls, but countryCodeFromRegion reads the SDK region anew each time, so
 * weight sorting follows whatever region is current.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

class Util {
    companion object {

        @JvmStatic
        fun cutMaxStringFromBytesSize(target: String, charset: Charset, byteSize: Int): String {
            // byteSize must not be negative, because the String constructor below throws for a
            // negative length.
            val encode: ByteArray = target.toByteArray(charset)
            if (encode.count() <= byteSize) {
                return target
            }
            // Decoding only the first byteSize bytes can split a multi-byte character, which then
            // decodes to a replacement character at the end of cutEncode.
            val cutEncode = String(encode, 0, byteSize, charset)
            // Scans back from the last shared index to the last character that matches the
            // original and keeps everything up to it. Example: "あい" in UTF-8 with byteSize 4
            // decodes to "あ" plus a replacement character; index 1 differs, index 0 matches, so
            // "あ" is returned.
            val refMinCount = minOf(target.count(), cutEncode.count()) - 1
            var i = refMinCount
            while (i >= 0) {
                if (cutEncode[i] == target[i]) {
                    break
                }
                i--
            }
            // When no position matches, the result is the empty string.
            return if (i < 0) {
                ""
            } else {
                cutEncode.substring(0, i + 1)
            }
        }

        /**
         * 【Manifestファイル】meta-dataを取得する
         *
         * @param context コンテキスト
         *
         * @return meta-dataのBundle（取得失敗時はnull）
         */
        @JvmStatic
        fun getBundle(context: Context): Bundle? {
            // Stays null when the lookup throws, and also when the application declares no
            // meta-data.
            var bundle: Bundle? = null
            try {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                bundle = appInfo.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                // 何もしない
            } catch (e: Exception) {
                // 何もしない
            }
            return bundle
        }

        /**
         * 画面幅取得
         *
         * @param activity アクティビティ
         * @return 画面幅
         */
        fun screenWidthSize(activity: Activity?): Int {
            // A null activity yields 0, because getDisplaySize then returns an untouched Point.
            return getDisplaySize(activity).x
        }

        /**
         * 画面のサイズを取得する。effectiveSize(使える領域)を返します。
         *
         * @param context コンテキスト
         * @return Point 画面サイズ(point.x/point.y)
         */
        fun getDisplaySize(context: Context?): Point {
            // Starts at (0,0) and is returned as-is for a null context.
            val point = Point()
            if (context != null) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val metrics = wm.currentWindowMetrics
                    // On API 30+ the navigation bar and cutout insets are subtracted from the
                    // window bounds, ignoring visibility, so hidden bars still count. Example:
                    // bounds 1080x2400 with top 80 and bottom 120 give 1080x2200.
                    val insetsType = WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                    val insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(insetsType)
                    val horizontalInsetsSize: Int = insets.right + insets.left
                    val verticalInsetsSize: Int = insets.top + insets.bottom
                    val bounds = metrics.bounds

                    point.set(bounds.width() - horizontalInsetsSize, bounds.height() - verticalInsetsSize)

                } else {
                    // Older versions report the full real display size, system bars included, so
                    // the two branches can differ on the same device.
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getRealSize(point)
                }

            }
            return point
        }

        /**
         * ネットワークのコネクションチェック
         *
         * @param mgr コネクションマネージャ
         * @return
         *         true : コネクション有効
         *         false: コネクション無効
         */
        @JvmStatic
        fun isConnected(mgr: ConnectivityManager?): Boolean {
            // A null manager reports not connected.
            var ret = false
            mgr?.also {
                ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val network: Network? = mgr.activeNetwork
                    val capabilities: NetworkCapabilities? = mgr.getNetworkCapabilities(network)
                    // On API 29+ only Wi-Fi, cellular or VPN transports count; an active network
                    // with another transport reports false.
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                            || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                            || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                } else {
                    val activeNetwork = mgr.activeNetworkInfo
                    activeNetwork != null && activeNetwork.isConnected
                }
            }

            return ret
        }

        /**
         * ネットワークの接続種別を取得
         *
         * @param mgr コネクションマネージャ
         * @return
         *         0: モバイル回線（旧OSではWi-Fi以外）
         *         1: それ以外
         */
        @JvmStatic
        fun getConnectionState(mgr: ConnectivityManager?): Int {
            // Defaults to 1, which is also the result for a null manager or, on M and later, for
            // missing capabilities.
            var ret = 1
            mgr?.also {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = mgr.activeNetwork
                    val capabilities = mgr.getNetworkCapabilities(network)

                    capabilities?.also {
                        ret = if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            0
                        } else {
                            1
                        }
                    }
                } else {
                    val activeNetwork = mgr.activeNetworkInfo

                    // Before M, the result starts at 0, so having no active network reports 0 just
                    // like mobile; only a Wi-Fi network gives 1.
                    ret = 0
                    activeNetwork?.also {
                        if (it.type == ConnectivityManager.TYPE_WIFI) {
                            ret = 1
                        }
                    }
                }
            }

            return ret
        }

        /**
         * 現在のカレント国コードを取得します. 端末の言語が日本語の場合は「ja」その他は「en」を返却します.
         *
         * @return カレント国コード
         */
        @JvmStatic
        val currentCountryCode: String
            get() = when (Locale.getDefault().language) {
                "ja" -> "ja"
                else -> "en"
            }

        /**
         * 現在のリージョンを取得します. リージョンが日本の場合は「ja」、海外の場合は「en」、
         * それ以外はカレント国コードを返却します.
         *
         * @return リージョンコード
         */
        @JvmStatic
        val countryCodeFromRegion: String
            get() = when (AdfurikunMovieOptions.getRegion()) {
                // Any other region value falls back to the device language through
                // currentCountryCode.
                AdfurikunSdk.Region.JAPAN -> "ja"
                AdfurikunSdk.Region.FOREIGN -> "en"
                else -> currentCountryCode
            }

        /**
         * dpをピクセルに変換
         *
         * @param context コンテキスト
         * @param dp      dp値
         * @return ピクセル
         */
        @JvmStatic
        fun convertDpToPx(context: Context?, dp: Int): Int {
            context ?: return 0
            // A null context or missing display metrics gives 0 instead of throwing.
            val density = context.resources?.displayMetrics?.density ?: return 0

            // Truncates toward zero: 10 dp at density 2.625 is 26.25, which becomes 26.
            return (dp * density).toInt()
        }

        /**
         * pxをdpに変換
         *
         * @param context コンテキスト
         * @param px      px値
         * @return dp値
         */
        @JvmStatic
        fun convertPxToDp(context: Context, px: Int): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 rounds to the nearest value: 26 px at density 2.625 is about 9.9, plus
            // 0.5 gives 10.4, which becomes 10.
            return (px / density + 0.5).toInt()
        }


        /**
         * Booleanとして受け取ると例外が発生するIntのJSONデータ変換
         *
         * @param json       JSONデータ
         * @param falseVal   JSONが「False」の時に返す変換値
         * @param trueVal    JSONが「True」の時に返す変換値
         * @param defaultVal Intへの変換失敗時の値
         * @return JSON変換値
         */
        fun convertJSONBooleanToInt(json: Any, falseVal: Int, trueVal: Int, defaultVal: Int): Int {
            var ret = defaultVal
            try {
                if (json is Int) {
                    // An Int is returned unchanged, even when it equals neither trueVal nor
                    // falseVal.
                    ret = json
                } else if (json is String) {
                    // Any numeric string other than trueVal maps to falseVal. A non-numeric string
                    // such as "true" throws NumberFormatException, which is caught, so defaultVal
                    // is returned; other types also give defaultVal.
                    ret = when (json.toInt()) {
                        trueVal -> trueVal
                        else -> falseVal
                    }
                } else if (json is Boolean) {
                    ret = when (json) {
                        true -> trueVal
                        else -> falseVal
                    }
                }
            } catch (ignore: Exception) {
                // 何もしない
            }

            return ret
        }

        // 外部ブラウザでURIを開く
        @JvmStatic
        fun openExternalBrowser(uri: Uri?): Boolean {
            val returnVal: Boolean
            if (uri != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                // Needed because the app context is not an Activity. If that context is null,
                // nothing starts and false is returned.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                returnVal = try {
                    // startActivity returns Unit, so the result is true whenever an app context
                    // exists. Only a missing handler for the URI is caught and turned into false;
                    // other exceptions propagate to the caller.
                    AdfurikunSdk.getAppContext()?.startActivity(intent) != null
                } catch (e: ActivityNotFoundException) {
                    LogUtil.debug_e("adfurikun", e.message.toString())
                    false
                }
            } else {
                returnVal = false
            }

            return returnVal
        }

        @JvmStatic
        fun openExternalBrowser(url: String): Boolean {
            // Delegates to the Uri overload after parsing.
            return openExternalBrowser(Uri.parse(url))
        }

        /**
         * ネイティブ広告16x9サイズをratio保持しサイズを変換する（小さいサイズに合わせる）
         */
        @JvmStatic
        fun convertNativeAdSize16_9(srcWidth: Int, srcHeight: Int): IntArray {
            val ret = IntArray(2)
            val srcRatio = srcWidth.toFloat() / srcHeight
            val dstRatio = 16f / 9
            // Wider than 16:9: the height is kept and the width becomes height*16/9. Example:
            // 2000x900 gives 1600x900. Otherwise the width is kept and the height becomes
            // width*9/16, so 1600x1200 gives about 1600x900.
            if (srcRatio > dstRatio) {
                ret[0] = (srcWidth.toFloat() / srcRatio * dstRatio).toInt()
                ret[1] = srcHeight
            } else {
                ret[0] = srcWidth
                ret[1] = (srcHeight.toFloat() / dstRatio * srcRatio).toInt()
            }
            return ret
        }

        /**
         * ネイティブ広告9x16サイズをratio保持しサイズを変換する（大きいサイズに合わせる）
         */
        @JvmStatic
        fun convertNativeAdSize9_16(srcWidth: Int, srcHeight: Int): IntArray {
            val ret = IntArray(2)
            val srcRatio = srcWidth.toFloat() / srcHeight
            val dstRatio = 9f / 16
            // Wider than 9:16: the height is kept and the width becomes height*9/16, so 1080x1080
            // gives 607x1080. Otherwise the width is kept and the height becomes width*16/9, so
            // 540x1200 gives 540x960.
            if (srcRatio > dstRatio) {
                ret[0] = (srcHeight.toFloat() * dstRatio).toInt()
                ret[1] = srcHeight
            } else {
                ret[0] = srcWidth
                ret[1] = (srcWidth.toFloat() / dstRatio).toInt()
            }
            return ret
        }

        /**
         * ネイティブ広告の動画サイズから比率取得
         */
        @JvmStatic
        fun getNativeAdRatioFromRelative(width: Int, height: Int): Float {
            var ratio = 1f
            // A non-positive dimension gives a neutral ratio of 1.
            if (width > 0 && height > 0) {
                val dstRatio = 16f / 9
                // The value is relative to 16:9. Example: 1920x1080 gives 1.0, and 1080x1920 gives
                // about 0.32.
                ratio = (width.toFloat() / height) / dstRatio
            }
            return ratio
        }

        /**
         * UNIX時間の取得
         *
         * @return UNIX時間
         */
        @JvmStatic
        fun getUNIXTime(): Int {
            // Seconds since the epoch, truncated from milliseconds.
            return (System.currentTimeMillis() / 1000L).toInt()
        }

        /**
         * AdMobが新バージョンか否か判定する（PublisherAdViewが存在しなければ新バージョン）
         * @return true : 新バージョン
         *         false: 旧バージョン
         */
        @JvmStatic
        val isAdMobHighVersion: Boolean
            get() {
                var ret = true
                try {
                    // Resolving the class means the older API is present, so the result becomes
                    // false.
                    Class.forName("com.google.android.gms.ads.doubleclick.PublisherAdView")
                    ret = false
                } catch (e: ClassNotFoundException) {
                    // なにもしない
                }
                return ret
            }

        /**
         * 指定の文字列が正規表現にマッチするかのバリデーションを行います
         *
         * @param text    バリデーション対象文字列
         * @param pattern 正規表現
         * @return true : マッチする
         *         false: マッチしない
         */
        @JvmStatic
        fun isValidText(text: String, pattern: String): Boolean {
            // matches() requires the whole text to match, not just a part. The pattern is compiled
            // on every call, and an invalid pattern throws PatternSyntaxException to the caller.
            return Pattern.compile(pattern)
                .matcher(text)
                .matches()
        }

        /**
         * AdInfoDetail配列を国別ウエイトの降順でソートする. ウエイトが同じ場合はstartImpressionTimeで並べる.
         *
         * @param targetList ソート対象の配列
         * @return 配列
         */
        @JvmStatic
        fun convertSameAdNetworkWeight(targetList: ArrayList<AdInfoDetail>): ArrayList<AdInfoDetail> {
            // A new list is returned and the input is left unsorted; empty input yields an empty
            // list.
            val sortedList = ArrayList<AdInfoDetail>()
            try {
                if (targetList.isNotEmpty()) {
                    sortedList.addAll(targetList.sortedWith(Comparator { lhs, rhs ->
                        val lhsWeight = lhs.weight?.get(countryCodeFromRegion) ?: 0
                        val rhsWeight = rhs.weight?.get(countryCodeFromRegion) ?: 0

                        if (lhsWeight > rhsWeight) {
                            return@Comparator -1
                        } else if (lhsWeight == rhsWeight) {
                            // Among equal weights, the earlier startImpressionTime goes first.
                            return@Comparator lhs.startImpressionTime.compareTo(rhs.startImpressionTime)
                        } else {
                            return@Comparator 1
                        }
                    }))
                }
            } catch (ignored: Exception) {
            }

            return sortedList
        }

        @JvmStatic
        fun createViewHolder(context: Context?,width: Int, height: Int): AdfurikunViewHolder {
            val width2: Int
            val height2: Int
            if (context != null){
                // Non-positive sizes are replaced by GlossomAdsUtils.convertDpToPixel results for
                // 160 and 90, a 16:9 default.
                width2 = if (width <= 0 ) GlossomAdsUtils.convertDpToPixel(context, 160).toInt() else width
                height2 = if (height <= 0 ) GlossomAdsUtils.convertDpToPixel(context, 90).toInt() else height
            } else {
                // Without a context the fixed 480x270 is used, and even positive width and height
                // arguments are ignored.
                width2 = 480
                height2 = 270
            }
            return AdfurikunViewHolder(width2, height2)
        }
    }
}
