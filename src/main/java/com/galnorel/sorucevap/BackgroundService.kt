package com.galnorel.sorucevap

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Started and bound by PlayFragment once it has created a lobby, and stopped when the game
 * starts or the lobby is left. If the app is closed in between, a lobby that has not started yet
 * is marked "over", as PlayFragment's deleteLobby does, so the other players see it end.
 */
class BackgroundService : Service() {

    private val binder = LocalBinder()
    private var lobbyId = ""
    private var overable = true

    inner class LocalBinder : Binder() {
        fun getService(): BackgroundService = this@BackgroundService
    }

    override fun onBind(intent: Intent?): IBinder = binder

    // The lobby id comes only through the binding, so a restarted service would have none.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    fun setLobbyId(id: String) {
        lobbyId = id
    }

    fun setOverable(b: Boolean) {
        overable = b
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (overable && lobbyId != "") {
            val gameRef = Firebase.firestore.collection("games").document(lobbyId)
            gameRef.get().addOnSuccessListener { document ->
                val status = document.get("status")
                if (status == "preparing" || status == "preparing2") {
                    gameRef.update("status", "over").addOnCompleteListener { stopSelf() }
                } else {
                    stopSelf()
                }
            }.addOnFailureListener { stopSelf() }
        } else {
            stopSelf()
        }
    }
}
