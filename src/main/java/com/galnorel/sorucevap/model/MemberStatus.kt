package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * The user's VIP membership: period is "weekly" or "monthly".
 */
data class MemberStatus(
    @get:PropertyName("period") @set:PropertyName("period") var period: String = "",
    @get:PropertyName("expireDate") @set:PropertyName("expireDate") var expireDate: Date? = null
)
