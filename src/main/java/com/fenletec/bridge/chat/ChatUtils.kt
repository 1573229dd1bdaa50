/*
 * Lists the browser name strings used by the chat package.
 */
package com.fenletec.bridge.chat

val browsers = arrayListOf<String>("firefox", "chrome")
