package com.galnorel.sorucevap

/**
 * No-op send action
 */
val NoOpSendAction: () -> Unit = {}
