package com.lantatix.finead.util

import android.app.Activity
import android.widget.Toast
import com.lantatix.util.LogUtil as Logger
import com.lantatix.finead.FineAD
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Flow: requestConsentInfoUpdate, then load the form if one is available, then show it only while
 * status is REQUIRED, and reload it after each dismissal. mActivity and consentInformation are set
 * only in requestConsentInfoUpdate, so that must run before any other step.
 */
class FineADCMP{
    private val TAG = "FineADCMP"
    private lateinit var consentInformation: ConsentInformation
    private lateinit var mActivity : Activity
    private lateinit var consentForm : ConsentForm

    private var testMode = false
    /**
     * CMP 동의 여부 팝업 표시 정보 업데이트 실행
     * @param activity 현재 액티비티
     */
    fun requestConsentInfoUpdate(activity: Activity){
        requestConsentInfoUpdate(activity, FineAD.isTestMode())
    }

    /**
     * CMP 동의 여부 팝업 표시 정보 업데이트 실행
     * @param activity 현재 액티비티
     * @param testMode 테스트 모드 여부
     */
    fun requestConsentInfoUpdate(activity: Activity, testMode : Boolean){
        this.mActivity = activity
        this.testMode = testMode

        // Create a ConsentRequestParameters object.
        val builder = ConsentRequestParameters.Builder()

        //  it is not for child-directed treatment
        builder.setTagForUnderAgeOfConsent(false)

        // Test mode makes the listed device act as if it were in the EEA, so a consent form is
        // offered there.
        if(testMode){
            val debugSettings = ConsentDebugSettings.Builder(this.mActivity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("854EC6DF07FD6D39EAD158AA24D6D670")
                .build()
            builder.setConsentDebugSettings(debugSettings)
        }
        val params = builder.build()

        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        // Clears stored consent before the update request, so each test run starts with nothing
        // recorded.
        if(testMode) {
            consentInformation.reset()
            Logger.e(TAG , "loadForm ::: reset on TestMode")
        }


        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { onConsentInfoUpdateSuccess() },
            { formError -> onConsentInfoUpdateError(formError) })
    }



    private fun loadConsentForm(){
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
            mActivity,
            { consentForm -> onConsentFormLoaded(consentForm) },
            { formError -> onLoadFormError(formError) }
        )
    }



    /**
     * CMP 동의 여부 팝업 표시 정보 업데이트 성공시 호출 (내부에서 처리)
     */
    private fun onConsentInfoUpdateSuccess(){
        Logger.e(TAG, "requestConsentInfoUpdate ::: success")
        if(consentInformation.isConsentFormAvailable){
            loadConsentForm()
        }else{
            logMessage("requestConsentInfoUpdate ::: isConsentFormAvailable is false")
        }
    }



    /**
     * CMP 동의 여부 팝업 화면 표시 성공시 호출 (내부에서 처리)
     */
    private fun onConsentFormLoaded(consentForm: ConsentForm){
        // Called only when a form is loaded successfully.
        Logger.e(TAG , "loadForm ::: success")
        // A loaded form is shown only when consent is REQUIRED. Otherwise it is dropped and only
        // the status is logged.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            Logger.e(TAG , "loadForm ::: ConsentInformation.ConsentStatus.REQUIRED")
            this.consentForm = consentForm

            consentForm.show(mActivity){ formError -> onConsentFormDismissed(formError)}
        }else {
            logMessage("loadForm ::: ConsentInformation.ConsentStatus :: " + consentInformation.consentStatus)
        }
    }

    /**
     *  동의보 팝업이 닫혔을 때 호출 (내부에서 처리)
     */
    private fun onConsentFormDismissed(formError :FormError?){
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            logMessage("loadForm ::: App can start requesting ads")
        }else {
            Logger.e(TAG , "loadForm ::: consentInformation.consentStatus :: " + consentInformation.consentStatus)
        }
        // Runs after every dismissal, whatever the status. The new form is shown again only if the
        // status is still REQUIRED.
        loadConsentForm()
    }

    /**
     * 동의보 팝업처리 실패시 호출 (내부에서 처리)
     */
    private fun onLoadFormError(formError :FormError?){
        logMessage("loadForm ::: error")
    }
    /**
     * CMP 동의 여부 팝업 표시 정보 업데이트 실패시 호출 (내부에서 처리)
     */
    private fun onConsentInfoUpdateError(formError : FormError?){
        logMessage("requestConsentInfoUpdate ::: error")
    }


    private fun logMessage(message : String){
        Logger.e(TAG , message)
        // The Toast uses mActivity and appears only in test mode. Other builds only write the log.
        if(testMode){
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show()
        }
    }
}
