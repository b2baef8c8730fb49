/*
 * Receives a collected reward: its amount, the icon's screen position and the reward type.
 */
package com.galnorel.sorucevap.view.taskpage

interface CollectRewardListener {
    fun onCollect(amount: Int,animX:Float,animY:Float,key:String)
}
