package com.fenletec.bridge.data.pagingsource

import com.fenletec.bridge.mainusecase.messages.FetchOutboxMessagesUseCase

/**
 * Pages the outbox letters; messageId, when set, is sent as user_id and keeps only the letters of
 * that person.
 */
class OutboxMessagesPagingSource(
        outboxMessagesUseCase: FetchOutboxMessagesUseCase,
        messageId: Int?) : LettersPagingSource({ page -> outboxMessagesUseCase.fetchMessagesAndNotify(page, messageId) })
