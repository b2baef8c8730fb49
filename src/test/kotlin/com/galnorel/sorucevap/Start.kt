/*
 * Launches the app as it normally starts and lets it settle for 3 s of looper time. Then it draws
 * the current window into a bitmap under native graphics, writes it to target/start.png and prints
 * the showing activity and fragments.
 */
package com.galnorel.sorucevap

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The program's start (README): `mvn -B test -Dtest=Start`. Not a test: Surefire runs it only by name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val host = AppHost().launch().idle(3000)
        val root = host.activity.window.decorView.rootView
        // A view that is not yet laid out has zero size, and createBitmap rejects a zero width or
        // height, so both are raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        // mkdirs creates target/ when it is missing, so that outputStream can create the file.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing ${host.activity.javaClass.simpleName} ${host.fragments()}; screen written to $file")
    }
}
