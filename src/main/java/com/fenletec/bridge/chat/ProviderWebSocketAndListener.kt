/*
 * Bundles an OkHttp WebSocket and an EchoWebSocketListener into one value.
 */
package com.fenletec.bridge.chat

import okhttp3.WebSocket

data class ProviderWebSocketAndListener(
     val listener: EchoWebSocketListener,
     val ws: WebSocket
)
