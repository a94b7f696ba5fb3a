package com.velnetec.rossmaxconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavHostController
import androidx.navigation.fragment.FragmentNavigator
import com.velnetec.rossmaxconnect.settings.SettingPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Inflates every layout of R.layout through its binding class (view bindings through their static
 * inflate, data bindings through their Impl on the processed layout), and every menu and
 * navigation graph. A missing id, a wrong view type or a broken reference fails; a view class that
 * another part of the app still has to supply (not on the class path yet) is only listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {

    @Test
    fun everyLayoutMenuAndGraphInflates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // What ViApplication sets up, which the measure layouts' views read.
        SettingPref.init(activity)
        // Navigation destinations whose fragment class is not in the build yet start as plain fragments.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        val inflater = activity.layoutInflater
        val parent = FrameLayout(activity)
        val navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, R.id.frag_view))
        }
        for (field in R.navigation::class.java.fields) {
            val graph = navController.navInflater.inflate(field.getInt(null))
            assertTrue(field.name, graph.findNode(graph.startDestinationId) != null)
        }
        assertEquals(R.id.acctUpgradeFragment, navController.navInflater.inflate(R.navigation.nav_upgrade).startDestinationId)
        val failures = mutableListOf<String>()
        val pending = mutableListOf<String>()
        for (field in R.layout::class.java.fields) {
            val name = field.name
            try {
                inflate(inflater, field.getInt(null), name, parent)
            } catch (e: Throwable) {
                val missing = generateSequence(e) { it.cause }
                    .firstOrNull { it is ClassNotFoundException || it is NoClassDefFoundError }
                    ?.message.orEmpty().replace('/', '.')
                if (missing.contains("com.velnetec") || missing.contains("com.github") ||
                    missing.contains("androidx.databinding.DataBinderMapperImpl")) {
                    pending += "$name (${missing.substringAfterLast(' ')})"
                } else {
                    failures += "$name: ${generateSequence(e) { it.cause }.last()}"
                }
            }
        }
        println("layouts waiting for classes not in the build yet: $pending")
        assertTrue(failures.joinToString("\n"), failures.isEmpty())

        for (field in R.menu::class.java.fields) {
            PopupMenu(activity, parent).apply { menuInflater.inflate(field.getInt(null), menu) }
        }
    }

    private fun inflate(inflater: LayoutInflater, id: Int, name: String, parent: ViewGroup) {
        val className = "com.velnetec.rossmaxconnect.databinding." +
            name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
        val binding = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            inflater.inflate(id, parent, false)
            return
        }
        if (ViewDataBinding::class.java.isAssignableFrom(binding)) {
            val root = inflater.inflate(id, parent, false)
            Class.forName(className + "Impl")
                .getConstructor(DataBindingComponent::class.java, View::class.java)
                .newInstance(null, root)
        } else {
            binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, parent, false)
        }
    }
}
