// Stand-in for Cloud Storage for Firebase (no Firebase artifact is served): bytes by path, held in
// memory for this process. Written from the app's callers. downloadUrl writes the object to a file
// under java.io.tmpdir (the app's cache directory on Android) and gives its file: Uri; a missing
// object fails with FileNotFoundException. Tests: FirebaseStorage.reset() removes every object.
// Results are real play-services Tasks; their listeners run on the main thread after the call returns.
package com.google.firebase.storage

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.UUID

class FirebaseStorage private constructor() {

    private val objects = HashMap<String, ByteArray>()
    private val dir by lazy { File(System.getProperty("java.io.tmpdir"), "firebase-storage/${UUID.randomUUID()}") }

    val reference: StorageReference get() = StorageReference(this, "")

    @Synchronized
    internal fun put(path: String, bytes: ByteArray) {
        objects[path] = bytes
    }

    @Synchronized
    internal fun url(path: String): Task<Uri> {
        val bytes = objects[path] ?: return Tasks.forException(
            FileNotFoundException("Object does not exist at location: $path")
        )
        val file = File(dir, path)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return Tasks.forResult(Uri.fromFile(file))
    }

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance

        /** Test hook: no objects. */
        @VisibleForTesting
        @JvmStatic
        fun reset() {
            synchronized(instance) {
                instance.objects.clear()
                instance.dir.deleteRecursively()
            }
        }
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, private val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    val downloadUrl: Task<Uri> get() = storage.url(path)

    /** Reads the stream to its end and stores it; the stream is closed. */
    fun putStream(stream: InputStream): Task<Void> = try {
        storage.put(path, stream.use { it.readBytes() })
        Tasks.forResult<Void>(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
