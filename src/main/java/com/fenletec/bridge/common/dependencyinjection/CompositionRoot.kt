/*
 * Application-wide holder that lazily creates and caches the Retrofit API client, the chat
 * websocket and the dialogs event bus, and exposes the database it was given. Retrofit and the
 * websocket are published through volatile fields, with double-checked locking for Retrofit and a
 * synchronized getter for the socket. The socket stays cached until setNullToWs clears it.
 */
package com.fenletec.bridge.common.dependencyinjection

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.GsonBuilder
import com.fenletec.bridge.chat.EchoWebSocketListener
import com.fenletec.bridge.chat.ProviderWebSocketAndListener
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.database.UserDetailsDatabase
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.HeaderInterceptor
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

class CompositionRoot(private val mDatabase: UserDetailsDatabase) {
    @Volatile
    private var mRetrofit: Retrofit? = null
    @Volatile
    private var mWS: ProviderWebSocketAndListener? = null

    private var mDialogsEventBus: DialogsEventBus? = null

    val userDb: UserDetailsDatabase
        get() = mDatabase

    /**
     * Each read asks Retrofit for a new service proxy over the shared instance.
     */
    val bridgeOfLoveApi: BridgeOfLoveService
        get() = retrofit.create(BridgeOfLoveService::class.java)

    val dialogsEventBus: DialogsEventBus
        get() {
            // Created on first read and reused afterwards.
            if (mDialogsEventBus == null) {
                mDialogsEventBus =
                    DialogsEventBus()
            }
            return mDialogsEventBus!!
        }

    val firebaseAnalytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    private val retrofit: Retrofit
        get() {
            if (mRetrofit == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances.
                synchronized(this) { if (mRetrofit == null) mRetrofit = buildRetrofit() }
            }
            return mRetrofit!!
        }

    /**
     * A new client is built per read; buildRetrofit reads it once, so the cached Retrofit keeps a
     * single client.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val httpClientBuilder = OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
            httpClientBuilder.addInterceptor(HeaderInterceptor(""))
            return httpClientBuilder.build()
        }

    @Synchronized
    fun getWS(publicId: String): ProviderWebSocketAndListener {
        // publicId is used only when no socket is cached; later calls return the existing one
        // regardless of the argument.
        if (mWS == null) {
            val request =
                Request.Builder().url(Constants.chatHost + Constants.hostPort).build()
            val echoWebSocketListener = EchoWebSocketListener(publicId)

            SSLContext.getInstance("TLS")
            val webSocket = OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
                .newWebSocket(request, echoWebSocketListener)
            mWS =
                ProviderWebSocketAndListener(
                    echoWebSocketListener, webSocket
                )
        }
        return mWS!!
    }

    /**
     * Only drops the reference; the next getWS call opens a new connection.
     */
    fun setNullToWs() {
        mWS = null
    }

    private fun buildRetrofit(): Retrofit {
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        return Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
