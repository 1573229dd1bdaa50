/*
 * Maps each socket message kind to its string value. Some of these values contain spaces, such as
 * "stop typing".
 */
package com.fenletec.bridge.chat

enum class SocketMessageType constructor(val type : String){
    HISTORY("history"),
    STATUS("status"),
    OFFER("offer"),
    BROWSER("browser"),
    CANDIDATE("candidate"),
    ANSWER("answer"),
    SYSTEM("system"),
    SAY("say"),
    INVITE("invite"),
    TYPING("typing"),
    STOP_TYPING("stop typing"),
    PING("ping"),
    LOGIN("login"),
    VIDEO_RELOAD("video reload"),
    VIDEO_WAIT("video wait"),
    API_END_CHAT("api end chat"),
    IMAGE("image"),
}
