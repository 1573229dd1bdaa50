/*
 * Declares the chat-room smiles view contract, whose listener receives the chosen smile's name.
 */
package com.fenletec.bridge.screens.main.chatroom.smiles

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface SmilesViewMvc : ObservableViewMvc<SmilesViewMvc.Listener> {

    interface Listener {
        fun onSmilesSelected(smileName: String)
    }
}
