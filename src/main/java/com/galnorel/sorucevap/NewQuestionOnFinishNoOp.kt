/*
 * Single shared stateless callback whose invoke does nothing.
 */
package com.galnorel.sorucevap

object NewQuestionOnFinishNoOp : (() -> Unit) {
    override fun invoke() {}
}
