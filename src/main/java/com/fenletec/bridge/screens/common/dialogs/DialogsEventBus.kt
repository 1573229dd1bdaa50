/*
 * Broadcasts dialog results to each registered listener, and each of the three postEvent overloads
 * calls the matching onDialogEvent overload. Listener methods default to no-ops, so a listener
 * overrides only the forms it handles.
 */
package com.fenletec.bridge.screens.common.dialogs

import com.fenletec.bridge.common.BaseObservable

class DialogsEventBus: BaseObservable<DialogsEventBus.Listener>() {
    interface Listener {
        fun onDialogEvent(event: Any, requestType: RequestType) {}
        fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {}
        fun onDialogEvent(event: Any, requestType: RequestType, data: Any?) {}
    }

    fun postEvent(event: Any, requestType: RequestType = RequestType.DEFAULT) {
        for (listener in listeners) {
            listener.onDialogEvent(event, requestType)
        }
    }

    fun postEvent(event: Any, requestType: RequestType, data: Any?) {
        for (listener in listeners) {
            listener.onDialogEvent(event, requestType, data)
        }
    }

    /**
     * A call with a null third argument resolves here rather than to the data overload, because
     * String? is more specific than Any?.
     */
    fun postEvent(event: Any, requestType: RequestType = RequestType.DEFAULT, content: String?) {
        for (listener in listeners) {
            listener.onDialogEvent(event, requestType, content)
        }
    }
}
