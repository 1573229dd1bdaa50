/*
 * Builds outgoing chat-socket frames as JSON text, one companion function per message type, with
 * no state shared between calls. Each function fills a fixed template in which the "type" value
 * names the action and the keys and constant values are literal. Every caller string passes
 * through esc, so quotes, backslashes or control characters in ids, names or content cannot break
 * the JSON. Most templates fix to_gender as "lady"; endChat is the only one that takes it from the
 * caller.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class SocketMsg {
    companion object {
        /**
         * For inputs 7, 3 and lady this yields
         * {"type":"end","to_client_id":"7","to_user_id":"3","to_gender":"lady"}.
         */
        fun endChat(toClientId: String, toUserId: String, toGender: String): String {
            return "{\"type\":\"end\",\"to_client_id\":\"${esc(toClientId)}\",\"to_user_id\":\"${esc(toUserId)}\",\"to_gender\":\"${esc(toGender)}\"}"
        }

        /**
         * Same shape as endChat, but the type is "chat state" and the gender is fixed to lady.
         */
        fun msgChatState(toClientId: String, to_user_id: String): String {
            return "{\"type\":\"chat state\",\"to_client_id\":\"${esc(toClientId)}\",\"to_user_id\":\"${esc(to_user_id)}\",\"to_gender\":\"lady\"}"

        }

        fun msgVideoReload(toClientId: String): String {
            return """{"type":"video reload","to_client_id":"${esc(toClientId)}"}"""
        }

        /**
         * hashId may be null; esc then writes the text null inside quotes, so the frame carries
         * the string "null", not a JSON null.
         */
        fun msgLogin(hashId: String?): String {
            return """{"type":"login","hash_id":"${esc(hashId)}"}"""
        }

        /**
         * Unlike the other builders, this addresses both ends with from_public_id and to_public_id
         * keys, and sends from_gender member alongside to_gender lady.
         */
        fun msgSelectItem(
            fromClientId: String, fromUserId: String, fromClientName: String, fromClientAvatar: String, toClientId: String, to_user_id: String
        ): String {
            return """{"type":"select item","from_public_id":"${esc(fromClientId)}",${'"'}from_user_id${'"'}:${'"'}${esc(fromUserId)}${'"'},${'"'}from_client_name${'"'}:${'"'}${esc(fromClientName)}${'"'},${'"'}from_client_avatar${'"'}:${'"'}${esc(fromClientAvatar)}${'"'},"to_public_id":"${esc(toClientId)}","to_user_id":"${esc(to_user_id)}","to_gender":"lady","from_gender":"member"}"""
        }

        fun msgSay(
            fromClientId: String,
            fromUserId: String,
            fromClientName: String,
            fromClientAvatar: String,
            toClientId: String,
            content: String,
            time: String,
            to_user_id: String
        ): String {
            // In these raw strings ${'"'} yields a plain double quote, so segments written that
            // way and segments with literal quotes produce the same JSON text.
            return """{"type":"say","from_client_id":"${esc(fromClientId)}",${'"'}from_user_id${'"'}:${'"'}${esc(fromUserId)}${'"'},${'"'}from_client_name${'"'}:${'"'}${esc(fromClientName)}${'"'},${'"'}from_client_avatar${'"'}:${'"'}${esc(fromClientAvatar)}${'"'},"to_client_id":"${esc(toClientId)}","to_user_id":"${esc(to_user_id)}","to_gender":"lady","content":${'"'}${esc(content)}${'"'},${'"'}time${'"'}:${'"'}${esc(time)}${'"'}}"""
        }

        /**
         * Sends no to_user_id or to_gender, only client ids, sender details, content and time.
         */
        fun msgInvite(fromClientId: String, fromUserId: String, fromClientName: String, fromClientAvatar: String, toClientId: String, content: String, time: String): String {
            return """{"type":"invite","from_client_id":"${esc(fromClientId)}",${'"'}from_user_id${'"'}:${'"'}${esc(fromUserId)}${'"'},${'"'}from_client_name${'"'}:${'"'}${esc(fromClientName)}${'"'},${'"'}from_client_avatar${'"'}:${'"'}${esc(fromClientAvatar)}${'"'},"to_client_id":"${esc(toClientId)}","content":${'"'}${esc(content)}${'"'},${'"'}time${'"'}:${'"'}${esc(time)}${'"'}}"""
        }

        fun browser(fromClientId: String, toClientId: String, content: String): String {
            // mobile is always sent as the string "0".
            return """{"type":"browser","from_client_id":"${esc(fromClientId)}","to_client_id":"${esc(toClientId)}","content":"${esc(content)}","mobile":"0"}"""
        }

        fun msgTyping(
            fromClientId: String, fromUserId: String, fromClientName: String, fromClientAvatar: String, toClientId: String, content: String, time: String, to_user_id: String
        ): String {
            return """{"type":"typing","from_client_id":"${esc(fromClientId)}",${'"'}from_user_id${'"'}:${'"'}${esc(fromUserId)}${'"'},${'"'}from_client_name${'"'}:${'"'}${esc(fromClientName)}${'"'},${'"'}from_client_avatar${'"'}:${'"'}${esc(fromClientAvatar)}${'"'},"to_client_id":"${esc(toClientId)}","to_user_id":"${esc(to_user_id)}","to_gender":"lady",${'"'}content${'"'}:"${esc(content)}",${'"'}time${'"'}:${'"'}${esc(time)}${'"'}}"""
        }

        /**
         * Matches msgTyping except for the type value, so a key change must be made in both.
         */
        fun msgTypingStop(
            fromClientId: String, fromUserId: String, fromClientName: String, fromClientAvatar: String, toClientId: String, content: String, time: String, to_user_id: String
        ): String {
            return """{"type":"stop typing","from_client_id":"${esc(fromClientId)}",${'"'}from_user_id${'"'}:${'"'}${esc(fromUserId)}${'"'},${'"'}from_client_name${'"'}:${'"'}${esc(fromClientName)}${'"'},${'"'}from_client_avatar${'"'}:${'"'}${esc(fromClientAvatar)}${'"'},"to_client_id":"${esc(toClientId)}","to_user_id":"${esc(to_user_id)}","to_gender":"lady",${'"'}content${'"'}:"${esc(content)}",${'"'}time${'"'}:${'"'}${esc(time)}${'"'}}"""
        }

        /**
         * chatId is sent under the to_client_id key, and no sender fields are included.
         */
        fun msgHistory(chatId: String): String {
            return """{"type":"history","to_client_id":"${esc(chatId)}"}"""
        }

        fun msgViewStart(toClientId: String, isPay: Int, toUserId: String, fromClientId: String): String {
            // isPay is an Int inserted without esc but inside quotes, so 1 becomes "is_pay":"1", a
            // JSON string rather than a number.
            return """{"type":"view start","to_client_id":"${esc(toClientId)}","is_pay":"$isPay","to_user_id":"${esc(toUserId)}","to_gender":"lady","from_client_id":"${esc(fromClientId)}"}"""
        }

        fun msgLeaveWebCam(toClientId: String): String {
            return """{"type":"leave","to_client_id":"${esc(toClientId)}"}"""
        }

        fun msgChatPhoto(toClientId: String, content: String, toUserId: String): String {
            // trimMargin finds no | prefix here, so the line breaks and indentation stay in the
            // output; JSON parsers read them as whitespace between tokens.
            return """{"type": "image",
                "to_client_id":"${esc(toClientId)}",
                "content":"${esc(content)}",
                "to_user_id":"${esc(toUserId)}",
                "to_gender":"lady"}""".trimMargin()
        }

        fun msgPong(): String {
            // The concatenation yields exactly {"type":"pong"}; it takes no arguments, so nothing
            // needs escaping.
            return "{" + '"' + "type" + '"' + ":" + '"' + "pong" + '"' + "}"
        }

        fun msgSetOnline(): String {
            return """{"type":"set online"}"""
        }

        fun msgUpdateCam(): String {
            return """{"type":"update cam"}"""
        }

        /**
         * quote wraps the value in double quotes and escapes quotes, backslashes and control
         * characters. substring then drops the outer pair so the result fits inside the template's
         * own quotes: a"b becomes "a\"b" and then a\"b, and an empty string becomes "" and then
         * empty. A null value is first replaced by the text null.
         */
        private fun esc(value: String?): String {
            val quoted = JSONObject.quote(value ?: "null")
            return quoted.substring(1, quoted.length - 1)
        }


    }
}
