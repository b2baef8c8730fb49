package com.galnorel.sorucevap.view.home

// Empty callback for the dialogs shown by checkPremiumStatus.
internal object PremiumNoOpFirst : () -> Unit {
    /**
     * Does nothing; being an object, every premium dialog shares one instance.
     */
    override fun invoke() {}
}
