package com.galnorel.sorucevap.view.home

// Empty callback for the gift dialogs shown by checkGift.
internal object GiftNoOpFirst : () -> Unit {
    /**
     * Does nothing; being an object, every gift dialog shares one instance.
     */
    override fun invoke() {}
}
