/*
 * Builds the custom content view for the SDK's notification, picking one layout by the host-app
 * flag that SdkPackageInfo reports. Each branch inflates its layout, reads the current item from
 * the matching notification data manager and fills the text views. The news and humor branches
 * also start an asynchronous Glide load that replaces the placeholder once the image arrives. On
 * Android 12 (API 31) and above, some icons and image areas are hidden instead. Any exception is
 * logged, and the method returns whatever view was inflated before it, or null if no flag matched.
 */
package com.lantatix.fineadscreensdk.view.notibartheme

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorNotiManager
import com.lantatix.fineadscreensdk.screen.loader.news.NewsNotiManager
import com.lantatix.fineadscreensdk.screen.loader.optimizer.old.BatteryStatusReceiver
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoNotiManager
import com.lantatix.fineadscreensdk.util.ChunjamunNotiManager
import com.lantatix.fineadscreensdk.util.CommonsenseNotiManager
import com.lantatix.fineadscreensdk.util.IdiomNotiManager
import com.lantatix.fineadscreensdk.util.TextHelper
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase

/**
 * Holds only the context, and the data managers are asked again on each call, so one factory can
 * rebuild the view whenever the content changes.
 */
class NotificationInfoViewFactory(mContext: Context) {
    val mContext: Context

    init {
        this.mContext = mContext
    }

    /**
     * Each call inflates a new view with no parent and caches nothing between calls; if no app
     * flag matches, the result stays null.
     */
    fun getContentView(): View? {
        // Build.VERSION_CODES.S is API 31; on those versions the branches below drop leading icons
        // and images from the layout.
        val isSdk31OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        var contentView: View? = null
        try {
            // The flags are tested in this order and only the first true one is used, so an app
            // with several flags set gets the to-do layout before any other.
            if (SdkPackageInfo.getInstance().isFirstScreenToDoApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_todo_info, null)
                // Both !! calls throw if the manager or its data is null; the outer catch logs it,
                // and the returned view keeps the layout's own text.
                val data = TodoNotiManager.getInstance()!!.getTodoNotiData(mContext)
                val title = contentView.findViewById<TextView>(R.id.tv_todo_title)
                title!!.text = data!!.title
                val text = contentView.findViewById<TextView>(R.id.tv_todo_content)
                text!!.text = CommonUtil.getWrappedText(data.content)
                if (isSdk31OrAbove) {
                    contentView.findViewById<View>(R.id.iv_todo_title)!!.visibility = View.GONE
                }
            } else if (SdkPackageInfo.getInstance().isRalvaRelApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_english_info, null)
                // A null study word leaves tv_word and tv_trans with whatever text the layout
                // defines.
                val data =  AppDatabase.getDatabase(mContext).studyWordData
                if (data != null) {
                    (contentView.findViewById<View>(R.id.tv_word) as TextView).text = data.word
                    (contentView.findViewById<View>(R.id.tv_trans) as TextView).text = data.meanOne
                }
            } else if (SdkPackageInfo.getInstance().isFirstScreenBatteryApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_battery_info, null)
                val batteryStatusData =
                    BatteryStatusReceiver.getInstance(mContext).batteryStatusData
                val sb = StringBuilder()
                // This inner try stops a failure in reading the state or time text from skipping
                // the level display below; sb then holds whatever was appended before the failure.
                try {
                    sb.append(batteryStatusData.getBatteryStateForNotification(mContext))
                    val strTime = batteryStatusData.getBatteryTime(mContext)
                    if (!TextUtils.isEmpty(strTime)) {
                        // The remaining time goes on its own line, for example the state line, a
                        // newline, then the time; an empty time string adds nothing.
                        sb.append("\n").append(strTime)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                if (isSdk31OrAbove) {
                    val iconView = contentView.findViewById<ImageView>(R.id.iv_battery)
                    iconView!!.visibility = View.GONE
                }
                val level = batteryStatusData.batteryLevel
                // A negative level leaves tv_rate, tv_percentage and tv_content unset, so the
                // state text built above is not shown either.
                if (level >= 0) {
                    val textView = contentView.findViewById<TextView>(R.id.tv_rate)
                    textView!!.text = level.toString()
                    val percentView = contentView.findViewById<TextView>(R.id.tv_percentage)
                    percentView!!.text = TextHelper.getPercentUnit(mContext)
                    val contentText = contentView.findViewById<TextView>(R.id.tv_content)
                    contentText!!.text = sb.toString()
                }
            } else if (SdkPackageInfo.getInstance().isFirstScreenNewsApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_news_info, null)
                val data = NewsNotiManager.getInstance().getNewsNotiData(mContext)
                val contentText = contentView.findViewById<TextView>(R.id.tv_content)
                contentText!!.text = CommonUtil.getWrappedText(data.title)

                // The image starts hidden and tv_news is shown as a placeholder until an image is
                // ready.
                val imageView = contentView.findViewById<ImageView>(R.id.iv_news_image)
                imageView!!.visibility = View.GONE
                val defaultView = contentView.findViewById<TextView>(R.id.tv_news)
                defaultView!!.visibility = View.VISIBLE
                // On API 31+ no image is requested and the placeholder is hidden too, so only the
                // headline remains.
                if (isSdk31OrAbove) {
                    defaultView!!.visibility = View.GONE
                } else {
                    // Glide loads asynchronously, so this method returns before the image arrives;
                    // both listener methods return false, which lets Glide go on to handle the
                    // target itself.
                    Glide.with(mContext)
                        .load(data.imgUrl)
                        .addListener(object : RequestListener<Drawable?> {
                            // On failure nothing changes, so the tv_news placeholder stays visible
                            // and the image stays hidden.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // This runs after getContentView has returned and swaps the
                                // placeholder text for the loaded image; contentView is already
                                // set by the time it runs.
                                val iv = contentView?.findViewById<ImageView>(R.id.iv_news_image)
                                iv?.visibility = View.VISIBLE
                                val tv = contentView?.findViewById<TextView>(R.id.tv_news)
                                tv?.visibility = View.GONE
                                return false
                            }
                        }).into(imageView!!)
                }
            } else if (SdkPackageInfo.getInstance().isFirstScreenHumorApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_humor_info, null)
                val data = HumorNotiManager.getInstance().getHumorNotiData(mContext)
                val contentText = contentView.findViewById<TextView>(R.id.tv_content)
                contentText!!.text = CommonUtil.getWrappedText(data.humorTitle)

                // Unlike the news branch, both the image and the default icon start hidden, so the
                // image area stays empty unless the load succeeds.
                val imageView = contentView.findViewById<ImageView>(R.id.iv_image)
                imageView!!.visibility = View.GONE
                val defaultView = contentView.findViewById<ImageView>(R.id.iv_default)
                defaultView!!.visibility = View.GONE
                if (isSdk31OrAbove) {
                    // On API 31+ the whole image frame is removed and no load is started.
                    val container = contentView.findViewById<FrameLayout>(R.id.fl_image)
                    container!!.visibility = View.GONE
                } else {
                    Glide.with(mContext)
                        .load(data.humorImageUrl)
                        .addListener(object : RequestListener<Drawable?> {

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Shows the loaded image and keeps the default icon hidden.
                                val iv = contentView?.findViewById<ImageView>(R.id.iv_image)
                                iv?.visibility = View.VISIBLE
                                val defaultView = contentView?.findViewById<ImageView>(R.id.iv_default)
                                defaultView?.visibility = View.GONE
                                return false
                            }
                        }).into(imageView!!)
                }
            } else if (SdkPackageInfo.getInstance().isFirstScreenCommonsenseApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_commonsense_info, null)
                val data = CommonsenseNotiManager.getInstance(mContext).commonsenseModel
                val contentText = contentView.findViewById<TextView>(R.id.tv_content)
                contentText!!.text = CommonUtil.getWrappedText(data.title)

                // The new badge follows data.isNew on every version; on API 31+ the title icon
                // follows it too, and the category is shown as the title.
                contentView.findViewById<View>(R.id.rl_new)!!.visibility = if (data.isNew) View.VISIBLE else View.GONE
                if (isSdk31OrAbove) {
                    contentView.findViewById<View>(R.id.iv_title)!!.visibility = if (data.isNew) View.VISIBLE else View.GONE
                    val title = contentView.findViewById<TextView>(R.id.tv_title)
                    title!!.text = CommonUtil.getWrappedText(data.category)
                }
            } else if (SdkPackageInfo.getInstance().isFirstScreenIdiomApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_idiom_info, null)
                val data = IdiomNotiManager.getInstance(mContext).idiomModel
                val titleText = contentView.findViewById<TextView>(R.id.tv_title)
                // The sound goes in the title and the idiom itself in the content line.
                titleText!!.text = CommonUtil.getWrappedText(data.sound)

                val contentText = contentView.findViewById<TextView>(R.id.tv_content)
                contentText!!.text = CommonUtil.getWrappedText(data.idiom)
            } else if (SdkPackageInfo.getInstance().isFirstScreenChunjamunApp) {
                contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.fassdk_notification_chunjamun_info, null)
                val data = ChunjamunNotiManager.getInstance(mContext).chunjamunModel

                // The positional arguments put the meaning first and the sound second, each in its
                // own font color, so that fromHtml below can show both in one TextView.
                val str = String.format(
                    "<font color='#B3000000'>%1\$s</font> <font color='#db8f38'>%2\$s</font>"
                    , CommonUtil.getWrappedText(data.means)
                    , CommonUtil.getWrappedText(data.sound)
                )

                val titleText = contentView.findViewById<TextView>(R.id.tv_title)
                // The hanja fills the title, above the colored meaning and sound line.
                titleText!!.text = CommonUtil.getWrappedText(data.hanja)

                val contentText = contentView.findViewById<TextView>(R.id.tv_content)
                contentText!!.text = Html.fromHtml(str)
            }
        } catch (e: Exception) {
            // A failure in any branch lands here; a view inflated before the failure is still
            // returned, holding only the fields set so far.
            LogUtil.printStackTrace(e)
        }
        return contentView
    }
}
