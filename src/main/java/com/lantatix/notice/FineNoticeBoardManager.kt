package com.lantatix.notice

import android.app.Application
import android.net.Uri
import com.google.gson.JsonParser
import com.lantatix.util.LogUtil as Logger
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the app's notices from the notice server (system property server.notice) and keeps
 * them for FineNoticeManagerKotlin.
 */
class FineNoticeBoardManager(val application: Application) {

    fun updateConfig() {
        Thread {
            try {
                val uri = Uri.parse(System.getProperty("server.notice", DEFAULT_SERVER) + "notices").buildUpon()
                    .appendQueryParameter("package", application.packageName).build()
                val conn = URL(uri.toString()).openConnection() as HttpURLConnection
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                try {
                    if (conn.responseCode == 200) {
                        val body = conn.inputStream.bufferedReader().use { it.readText() }
                        val json = JsonParser.parseString(body).asJsonObject
                        if (json.has("notices") && json.get("notices").isJsonArray) {
                            FineNoticeManagerKotlin(application).saveNotices(json.getAsJsonArray("notices").toString())
                        }
                    }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                Logger.e("FineNoticeBoardManager", "notices not fetched : $e")
            }
        }.start()
    }

    companion object {
        const val DEFAULT_SERVER = "https://notice.fineapp.example/api/"
    }
}
