package com.galnorel.sorucevap.service

import android.content.Context
import com.galnorel.sorucevap.R
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException

/**
 * Sends push notifications through the push endpoint named by the push_endpoint string resource.
 * A reply other than 2xx ends the Single with an error.
 */
class ApiClient {

    private val client = OkHttpClient()

    /**
     * Sends message to one target, such as "/topics/{uid}".
     */
    fun sendNotification(to: String, message: String): Single<ResponseBody> =
        post(JSONObject().put("to", to), message)

    /**
     * Sends message to the uid topics in tokens at once, as one topic condition.
     */
    fun sendNotification(tokens: ArrayList<String>, message: String): Single<ResponseBody> =
        post(JSONObject().put("condition", tokens.joinToString(" || ") { "'$it' in topics" }), message)

    private fun post(payload: JSONObject, message: String): Single<ResponseBody> = Single.fromCallable {
        payload.put("notification", JSONObject().put("body", message))
        val request = Request.Builder().url(appContext().getString(R.string.push_endpoint))
            .post(payload.toString().toRequestBody("application/json".toMediaType())).build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Push failed with HTTP ${response.code}")
        }
        response.body!!
    }

    // Callers build this class without a Context, so the resource is read through the running
    // application.
    private fun appContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
