/*
 * Single-method callback that receives a player's new x and y position as floats.
 */
package com.galnorel.sorucevap.view.play

interface StarAnimationInterface {
    fun onPosChange(playerPosX: Float, playerPosY: Float)
}
