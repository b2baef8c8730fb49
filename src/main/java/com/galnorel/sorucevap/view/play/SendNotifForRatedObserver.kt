/*
 * Single observer whose success and error handlers are empty, so any result or error it receives
 * is dropped.
 */
package com.galnorel.sorucevap.view.play

import io.reactivex.rxjava3.observers.DisposableSingleObserver

class SendNotifForRatedObserver: DisposableSingleObserver<Any>(){
    override fun onSuccess(t: Any) {
    }

    override fun onError(e: Throwable) {
    }
}
