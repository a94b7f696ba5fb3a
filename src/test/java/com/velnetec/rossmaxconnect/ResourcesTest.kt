package com.velnetec.rossmaxconnect

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.velnetec.rossmaxconnect.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {

    @Test
    fun linkedLayoutInflatesWithTheIdsOfTheCommittedR() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.main, binding.root.id)
        assertEquals("com.velnetec.RossmaxConnect:layout/activity_splash",
            context.resources.getResourceName(R.layout.activity_splash))
    }
}
