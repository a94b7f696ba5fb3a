/*
 * Hosts the upgrade navigation flow and, on first start, uses intent extras to choose where it
 * begins. Create mode swaps in a separate navigation graph, and the verify-page flag navigates
 * straight to verification. The choice runs once per activity instance and is skipped after
 * recreation from saved state. Back presses are ignored.
 */
package com.velnetec.rossmaxconnect.upgrade

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.findNavController
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViActivity
import com.velnetec.rossmaxconnect.databinding.ActivityUpgradeBinding

class UpgradeActivity : ViActivity() {
    companion object {
        /**
         * Boolean extra. When true, it takes priority and the verify flag is not checked.
         */
        const val EXTRA_CREATE_MODE = "CREATE_MODE"
        const val EXTRA_VERIFY_PAGE = "VERIFY_PAGE"
    }

    private val binding by lazy {ActivityUpgradeBinding.inflate(layoutInflater )}

    /**
     * Set in onCreate from saved state and set to true on the first onStart, so later starts leave
     * the navigation alone.
     */
    private var navHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the navigation controller restores its own back stack, so repeating the
        // choice would navigate a second time.
        navHandled = savedInstanceState != null
        enableEdgeToEdge()
        setContentView(binding.root)
        // With edge-to-edge drawing, the root view pads itself by the system bar insets so its
        // content is not hidden under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        supportActionBar?.hide()
    }

    override fun onStart() {
        super.onStart()
        if (navHandled) return
        navHandled = true

        if (intent.getBooleanExtra(EXTRA_CREATE_MODE, false)) {
            findNavController(binding.fragView.id).setGraph(R.navigation.nav_create)
            return
        }

        if (intent.getBooleanExtra(EXTRA_VERIFY_PAGE, false)) {
            findNavController(binding.fragView.id)
                .navigate(R.id.action_acct_upgrade_to_verify)
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
