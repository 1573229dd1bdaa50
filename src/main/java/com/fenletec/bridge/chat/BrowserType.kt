/*
 * Lists the recognised browsers, each with its lowercase string identifier.
 */
package com.fenletec.bridge.chat

enum class BrowserType(val type: String){
    firefox("firefox"),
    chrome("chrome");
}
