/*
 * Declares an enum with no constants and no members.
 */
package com.fenletec.bridge.chat

enum class RTCClint constructor()
{
}
