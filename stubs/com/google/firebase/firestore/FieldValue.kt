// Stand-in for Cloud Firestore's FieldValue (no Firebase artifact is served): markers that a write
// resolves against the stored value when it is applied. Written from the app's callers.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

abstract class FieldValue private constructor() {

    internal abstract fun applyTo(map: HashMap<String, Any?>, key: String)

    companion object {
        /** The store's clock at the moment the write applies. */
        @JvmStatic
        fun serverTimestamp(): FieldValue = object : FieldValue() {
            override fun applyTo(map: HashMap<String, Any?>, key: String) {
                map[key] = Timestamp(Date())
            }
        }

        @JvmStatic
        fun increment(l: Long): FieldValue = increment(l as Number)

        @JvmStatic
        fun increment(l: Double): FieldValue = increment(l as Number)

        // Adds to a stored number (Long + Long stays Long); anything else is replaced by the operand.
        private fun increment(n: Number): FieldValue = object : FieldValue() {
            override fun applyTo(map: HashMap<String, Any?>, key: String) {
                val old = map[key]
                map[key] = when {
                    old is Long && n is Long -> old + n
                    old is Number -> old.toDouble() + n.toDouble()
                    else -> n
                }
            }
        }

        @JvmStatic
        fun delete(): FieldValue = object : FieldValue() {
            override fun applyTo(map: HashMap<String, Any?>, key: String) {
                map.remove(key)
            }
        }
    }
}
