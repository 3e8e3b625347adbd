/*
 * Queues trackers for upload and sends each one as a JSON POST, reporting the outcome back to the
 * queue. enqueue wraps a Tracker in a JsonExportTask, adds it to dispatchQueue and asks the queue
 * to fetch. The queue was built with handleEvent as its callback. handleEvent sends on a
 * background thread through trySend and sendJson. A successful send commits the event, and a
 * failure releases it and resumes dispatcher, whose callback is the queue's fetchAsync.
 */
package com.kakao.ad.common

import com.kakao.ad.common.json.Tracker
import com.kakao.ad.log.KakaoAdLogger
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.system.AppContextHolder
import com.kakao.ad.system.ThreadUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection

internal class EventSender {
    private val userAgent = "${System.getProperty("http.agent")} KakaoAd/0.3.8"
    /**
     * Used for both the connect and the read timeout, so each phase gives up after 5 seconds.
     */
    private val timeoutMillis = 5000

    private val dispatchQueue =
        BaseActivity(AppContextHolder.context, ::handleEvent)
    /**
     * The timer gets the queue's fetchAsync as its callback, which links retries after a failed
     * send back to the same queue.
     */
    private val dispatcher = RetryTimer(dispatchQueue::fetchAsync)

    fun enqueue(tracker: Tracker) {
        dispatchQueue.enqueue(JsonExportTask(tracker))
        dispatchQueue.fetchAsync()
    }

    /**
     * Returns true only after a 2xx response. Every exception, including a non-2xx response,
     * becomes false and none propagate.
     */
    private fun trySend(json: String) = try {
        sendJson(json)
        true
    } catch (e: UnknownHostException) {
        KakaoAdLogger.warn("Failed to send a event :: Unknown Host")
        false
    } catch (e: SocketTimeoutException) {
        KakaoAdLogger.warn("Failed to send a event :: Socket Timeout")
        false
    } catch (e: SocketException) {
        KakaoAdLogger.error("Failed to send a event :: $e")
        false
    } catch (e: Exception) {
        KakaoAdLogger.error("Failed to send a event", e)
        false
    }

    private fun handleEvent(event: BaseActivity.JsonHelperCompanion) {
        ThreadUtil.runInBackground {
            // The event is committed only after a successful send. Otherwise it is released and
            // the retry timer is resumed.
            if (trySend(event.data)) {
                dispatcher.getScheduled()
                event.commit()
            } else {
                dispatcher.resume()
                event.release()
            }
        }
    }

    private fun sendJson(json: String) {
        val connection = URL("https://bc.ad.daum.net/bc").openConnection() as HttpURLConnection
        if (connection is HttpsURLConnection) {
            // The custom socket factory is set only when the URL yields an HTTPS connection.
            val factory = TlsSocketFactory
            connection.sslSocketFactory = factory
        }
        with(connection) {
            setRequestProperty("User-Agent", userAgent)
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connectTimeout = timeoutMillis
            readTimeout = timeoutMillis
            useCaches = false
            requestMethod = "POST"
            doOutput = true
            // The response body is never read; only the status code and message decide success.
            doInput = false
        }

        try {
            json.toByteArray(Charsets.UTF_8).also { data ->
                connection.setFixedLengthStreamingMode(data.size)
                connection.outputStream.use { it.write(data) }
            }

            // Reading responseCode completes the request. Codes outside 200–299 throw, and trySend
            // catches them.
            connection.responseCode.let { response ->
                if (200 > response || 299 < response) {
                    throw IOException("Invalid HTTP response [${response}, ${connection.responseMessage}]")
                }
            }
        } finally {
            // Runs on success and on failure.
            connection.disconnect()
        }
    }

    /**
     * Conversion to JSON is deferred until the task is invoked rather than done at enqueue time,
     * and a null result marks a failed export.
     */
    class JsonExportTask(private val tracker: Tracker) : () -> String? {
        override fun invoke(): String? {
            // Returns null instead of throwing when toJson fails. The failure is logged and
            // reported.
            return try {
                tracker.toJson().toString()
            } catch (e: Exception) {
                KakaoAdLogger.error("Failed to export to JSON", e)

                e.let { ErrorReporter.instance.report(RuntimeException("Failed to export to JSON", it)) }
                null
            }
        }
    }
}
