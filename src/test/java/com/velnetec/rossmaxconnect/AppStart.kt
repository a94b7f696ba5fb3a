package com.velnetec.rossmaxconnect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import functions.FunctionsServer
import java.net.URI
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): launches the manifest's launcher
 * activity, lets the app route on, prints each activity and fragment it reaches and writes each
 * screen to target/screens/. Left out of the plain test run by the pom.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    companion object {
        /**
         * With -Dfunctions.url=https://127.0.0.1:PORT the functions stand-in answers on that port,
         * started before the app makes its HTTP clients; -Dfunctions.latestVersion and
         * -Dfunctions.minimumVersion give it the versions that appVersion compares with.
         */
        @BeforeClass
        @JvmStatic
        fun functions() {
            val url = URI(System.getProperty("functions.url") ?: return)
            if (url.host != "127.0.0.1") return
            FunctionsServer.start(
                System.getProperty("functions.latestVersion") ?: BuildConfig.VERSION_NAME,
                System.getProperty("functions.minimumVersion") ?: BuildConfig.VERSION_NAME,
                "https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}",
                url.port,
            )
        }
    }

    @Test
    fun start() {
        val screens = File("target/screens").apply { mkdirs() }
        val app = RuntimeEnvironment.getApplication()
        var next = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(next)
        for (step in 1..8) {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
            val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { fragmentsOf(it.fragments) }
            println("screen $step: ${activity.javaClass.name} fragments=$fragments")
            shoot(activity, File(screens, "%02d-%s.png".format(step, activity.javaClass.simpleName)))
            next = shadowOf(activity).nextStartedActivity ?: break
            activity = launch(next)
        }
    }

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun fragmentsOf(list: List<Fragment>): List<String> =
        list.flatMap { listOf(it.javaClass.simpleName) + fragmentsOf(it.childFragmentManager.fragments) }

    private fun shoot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
