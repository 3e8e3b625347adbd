/*
 * Base configuration for the screen SDK, created by reflection from a class name in the app's
 * manifest metadata. Construction fetches the shared BillingManager and starts a background check
 * of whether the app's full-version in-app product is owned. The result is stored through PAPI and
 * announced on the main thread. The same announcement, onPurachseFullversion followed by the
 * optional FullversionCallback, runs after a successful purchase(). Subclasses can override the
 * onboarding view, market URL and header settings, while the normal settings list is built lazily
 * once.
 */
package com.lantatix.fineadscreensdk.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lantatix.fineadscreensdk.external.ExtShareAdapter
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.finebillingsdk.BillingManager
import com.lantatix.util.LogUtil
import com.ralvarel.english.view.DialogFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class FineScreenConfigurator(@JvmField protected var mContext : Context) {
    /**
     * Looks up strings and drawables by name for the settings entries built below.
     */
    private val NR : ResourceLoader = ResourceLoader.createInstance(mContext)

    /**
     * Cached result of getNormalSettingItem; null means the list has not been built yet.
     */
    private var mCustomNormalSetting:ArrayList<CustomSettingItem>? = null
    var mBillingManager: BillingManager? = null
    private var mShareAppAdapter: ExtShareAdapter? = null
    private var mFullversionCallback: FullversionCallback? = null


    /**
     * Runs during construction; any failure here is only logged, so construction still succeeds.
     */
    init {
        try {
            initBilling()
            checkFullVersion()
        }catch (e:Exception){
            LogUtil.printStackTrace(e)
        }
    }

    open fun getOnboardingView(onClickListener: View.OnClickListener): View? {
        return null
    }

    private fun checkFullVersion() {
        // The query runs on the IO dispatcher. The product id is the package name plus ".full", so
        // package "com.sample.app" gives "com.sample.app.full". For the matching key, the stored
        // flag is set to the returned value and listeners are notified on the main thread whether
        // that value is true or false.
        CoroutineScope(Dispatchers.IO).launch {
            val skuKey = "${mContext.packageName}.full"
            val inappList = listOf(skuKey)
            val map = BillingManager.getInstance(mContext).checkPurchaseList("inapp", inappList)
            for (entry in map.entries) {
                if (entry.key == skuKey) {
                    PAPI.getInstance(mContext).setFullVersion(entry.value)
                    withContext(Dispatchers.Main) {
                        notifyPurchase()
                    }
                }
            }
        }
    }

    interface FullversionCallback{
        fun onPurchase()
    }

    private fun initBilling(){
        mBillingManager = BillingManager.getInstance(mContext)
    }

    open fun onPurachseFullversion(){

    }

    /**
     * Calls the subclass hook first, then the registered callback if one is set.
     */
    internal fun notifyPurchase(){
        onPurachseFullversion()
        mFullversionCallback?.onPurchase()
    }

    open val marketUrl: String?
        get() = null
    val privatePolicyUrl: String?
        get() = null
    open val headerSettingItem: List<CustomSettingItem>?
        get() = null

    fun getNormalSettingItem(): List<CustomSettingItem>? {
        // The list is built only while the cache is null. Each entry pairs a label and icon looked
        // up by name with a click action that shows a dialog or calls the share adapter. If an add
        // throws, the partly filled list stays cached, because it is no longer null.
        if (mCustomNormalSetting == null) try {
            mShareAppAdapter = ExtShareAdapter.getShareAdapter(mContext)

            mCustomNormalSetting = ArrayList()
            mCustomNormalSetting!!.add(CustomSettingItem(NR.getString("fassdk_str_evaluation"), null, NR.drawable.get("libkbd_set_cheering"), { customSettingItem -> DialogFactory.getEvaluationDialog(mContext)?.show() }, null, false))
            mCustomNormalSetting!!.add(CustomSettingItem(NR.getString("fassdk_set_opinion"), null, NR.drawable.get("libkbd_set_mail"), { customSettingItem -> val dialog: Dialog? = DialogFactory.showOpinionDialog(mContext)
                dialog?.show() }, null, false))
            mCustomNormalSetting!!.add(CustomSettingItem(NR.getString("fassdk_str_share_app_friend"), null, NR.drawable.get("libkbd_set_share"), { customSettingItem -> mShareAppAdapter?.showShare() }, null, false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mCustomNormalSetting
    }

    fun purchase() {
        // Purchasing needs both a billing manager and an Activity context; otherwise the call does
        // nothing.
        if(mBillingManager != null && mContext is Activity){
            mBillingManager!!.purchaseFullVersion(mContext as Activity, object : BillingManager.BillingListener {
                override fun onPurchasesUpdated(billingResult: BillingResult?, purchase: Purchase?) {
                    // Both OK and ITEM_ALREADY_OWNED count as owning the full version; any other
                    // code, or a null result, shows the cancelled message.
                    if(billingResult?.responseCode == BillingClient.BillingResponseCode.OK || billingResult?.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                        Toast.makeText(mContext, ResourceLoader.createInstance(mContext).getString("fassdk_str_thankyou_purhase"), Toast.LENGTH_LONG).show()
                        PAPI.getInstance(mContext).setFullVersion(true)
                        notifyPurchase()
                    }else{
                        Toast.makeText(mContext, ResourceLoader.createInstance(mContext).getString("fassdk_str_cancled_inapp"), Toast.LENGTH_LONG).show()
                    }
                }
            })
        }
    }

    fun setOnFullversionCallback(callback: FullversionCallback?){
        mFullversionCallback = callback
    }

    companion object {
        val TAG: String = FineScreenConfigurator::class.java.simpleName

        @JvmStatic
        fun getConfigurator(context:Context):FineScreenConfigurator?{
            var configurator : FineScreenConfigurator? = null

            try {
                val packageManager = context.packageManager
                val appInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = appInfo.metaData
                val configift = metaData.getString("FineScreenConfigurator")
                // A name starting with a dot is relative to the package: ".Cfg" in package
                // "com.sample.app" becomes "com.sample.app.Cfg".
                val className = if(configift!!.startsWith(".")) context.packageName + configift else configift
                val cls : Class<*> = Class.forName(className)
                configurator = cls.getConstructor(Context::class.java).newInstance(context) as FineScreenConfigurator
            }catch (e:Exception){
                e.printStackTrace()
            }

            return configurator
        }
    }
}
