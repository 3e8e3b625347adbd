/*
 * Reads the install referrer string from the install referrer service once and passes it to a
 * callback. fetchInstallReferrer builds an instance on the application context from
 * AppContextHolder and starts a connection. The listener reads the referrer when setup succeeds
 * and then ends the connection. The callback gets the referrer on success and null when the API is
 * unsupported. It is not called when the service is unavailable, another code arrives, the client
 * is not ready or reading fails.
 */
package com.kakao.ad.common

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.kakao.ad.log.KakaoAdLogger
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.system.AppContextHolder

/**
 * The constructor is private, so each fetchInstallReferrer call creates a new instance and client.
 */
internal class InstallReferrerFetcher private constructor(context: Context) {

    companion object {
        /**
         * 설치 참조자(유입 경로)를 가져옵니다.
         *
         * @param block 획득한 참조자를 후속 처리로 전달하기 위한 콜백입니다.
         */
        fun fetchInstallReferrer(block: (referrer: String?) -> Unit) {
            InstallReferrerFetcher(AppContextHolder.context).connect(block)
        }
    }

    /**
     * The application context is used so the client does not keep the passed-in context.
     */
    private val client = InstallReferrerClient.newBuilder(context.applicationContext).build()

    private fun connect(block: (referrer: String?) -> Unit) {
        KakaoAdLogger.debug("Connect install referrer service.")

        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                KakaoAdLogger.debug("Install referrer service connection setup is finished. responseCode = $responseCode")

                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        KakaoAdLogger.info("Install referrer service is connected.")

                        try {
                            // If the client is not ready, block is not called at all.
                            if (client.isReady) {
                                val referrer = client.installReferrer.installReferrer
                                KakaoAdLogger.info("Install referrer = $referrer")
                                block(referrer)
                            }
                        } catch (e: Exception) {
                            // Failures from reading the referrer, or thrown by block itself, are
                            // reported and not rethrown.
                            RuntimeException(
                                "Failed to get install referrer.",
                                e
                            ).let(ErrorReporter.instance::report)
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        KakaoAdLogger.warn("Install referrer API is not supported.")
                        // null tells the caller that the referrer can never be read on this
                        // device.
                        block(null)
                    }
                    // block is not called here, so the caller receives no callback.
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> KakaoAdLogger.warn(
                        "Install referrer service is unavailable."
                    )
                    else -> KakaoAdLogger.warn("Failed to connect install referrer service.")
                }

                KakaoAdLogger.debug("Disconnect install referrer service.")
                // Runs after every response code; errors are ignored so the listener returns
                // normally.
                try {
                    client.endConnection()
                } catch (e: Exception) {
                }
            }

            // Only logged: nothing retries the connection and block is not called.
            override fun onInstallReferrerServiceDisconnected() {
                KakaoAdLogger.warn("Install referrer service is disconnected.")
            }
        })
    }
}
