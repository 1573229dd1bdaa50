package com.fenletec.bridge.data.pagingsource

import com.fenletec.bridge.mainusecase.messages.FetchInboxMessagesUseCase

/**
 * Pages the inbox letters; messageId, when set, is sent as user_id and keeps only the letters of
 * that person.
 */
class InboxMessagesPagingSource(
        inboxMessagesUseCase: FetchInboxMessagesUseCase,
        messageId: Int?) : LettersPagingSource({ page -> inboxMessagesUseCase.fetchMessagesAndNotify(page, messageId) })
