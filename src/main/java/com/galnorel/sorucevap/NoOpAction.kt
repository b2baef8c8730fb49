package com.galnorel.sorucevap

/**
 * No-op action
 */
val NoOpAction: () -> Unit = {}
