/*
 * Adds fixed client headers to every outgoing request. Once a session token is set, it also
 * attaches the token both as a PHPSESSID cookie and as a PHPSESSID header. token is read on each
 * call, so reassigning it changes later requests without rebuilding the client.
 */
package com.fenletec.bridge.networking

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(var token: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response
        if (token.isEmpty()) {
            response = chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent", "android")
                .addHeader("deviceplatform", "android")
                .build())
        } else {
            response = chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent", "android")
                .addHeader("deviceplatform", "android")
                .addHeader("cookie", "PHPSESSID=$token")
                .addHeader("PHPSESSID", token)
                .build())
        }
        return response
    }
}
