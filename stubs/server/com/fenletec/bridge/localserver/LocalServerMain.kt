// Starts the local stand-in server (the app's REST API and chat websocket) on its own and prints its address.
// Port: the first argument or -Dbridge.port, else a free one.
package com.fenletec.bridge.localserver

fun main(args: Array<String>) {
    val server = LocalServer()
    server.start(args.firstOrNull()?.toIntOrNull() ?: System.getProperty("bridge.port")?.toIntOrNull() ?: 0)
    Runtime.getRuntime().addShutdownHook(Thread { server.close() })
    println("Local server: ${server.baseUrl} (REST under api/index.php and apiv2/index.php, chat websocket ${server.wsUrl})")
    println("The app finds it with -Dbridge.host=${server.host} -Dbridge.port=${server.port}. Ctrl+C stops it.")
    Thread.currentThread().join()
}
