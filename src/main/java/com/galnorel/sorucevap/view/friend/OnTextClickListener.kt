package com.galnorel.sorucevap.view.friend

import com.galnorel.sorucevap.model.MyFriendsModel

/**
 * Told when a friend row is tapped; isAlreadyAdded says whether the row was already selected.
 */
interface OnTextClickListener {
    fun onTextClick(model: MyFriendsModel, isAlreadyAdded: Boolean)
}
