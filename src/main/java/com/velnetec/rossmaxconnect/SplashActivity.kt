/*
 * Runs the launch screen: it asks a server whether this app version needs an update, then follows
 * the Firebase sign-in state to decide where the user goes next. onStart sends the version
 * request, or reuses the cached verResponse, and then either shows the update dialog or calls
 * mainProcess. mainProcess adds a one-shot auth listener. A signed-out user goes to
 * MainAdvActivity after a short delay, an unverified password account goes to the verify page, and
 * otherwise the Firestore profile chooses the wizard, region setup or main screen. Results from
 * the upgrade and wizard screens come back through the two launchers, and a successful wizard
 * re-enters mainProcess.
 */
package com.velnetec.rossmaxconnect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.fragment.wizard.WizardActivity
import com.velnetec.rossmaxconnect.okhttp.Callback.AppVersionCallback
import com.velnetec.rossmaxconnect.okhttp.Response.VersionCheckerResponse
import com.velnetec.rossmaxconnect.okhttp.ViOkHttpMgr
import com.velnetec.rossmaxconnect.upgrade.UpgradeActivity
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request

class SplashActivity : ViActivity() {
    /**
     * Cached version-check result. A failed request leaves it null, so the next onStart asks the
     * server again; after a success each onStart reuses it.
     */
    private var verResponse: VersionCheckerResponse? = null
    private var versionAlert: AlertDialog? = null
    /**
     * Set only from a successful wizard result and passed on to MainAdvActivity as
     * "BUNDLE_BINDING_DEVICE"; it stays false otherwise.
     */
    private var bindDevice = false
    /**
     * True from the moment the auth listener is added until it fires and removes itself; it keeps
     * a second listener from being added.
     */
    private var authListening = false
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.statusBarColor = getColor(R.color.colorPrimary)
        setContentView(R.layout.activity_splash)
        // The layout draws behind the system bars after enableEdgeToEdge, so the root view is
        // padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        progressBar = findViewById(R.id.progress_bar)

    }

    override fun onStart() {
        super.onStart()
        if (verResponse == null) {
            // Strips a "-staging" suffix so staging builds report the plain version; a release
            // version such as "1.9.0" passes through unchanged.
            val nodotVersionStr = BuildConfig.VERSION_NAME.replace("-staging", "")
            val curLoc = resources.configuration.locales[0]
            // Gives strings such as "en_US"; a locale with no country gives "en_".
            val locale: String = curLoc.language + "_" + curLoc.country
            ViOkHttpMgr.instance
                .appVersion(this, "Rossmax Health Style", nodotVersionStr, "android", locale, object : AppVersionCallback {
                    // Both callbacks switch to the UI thread before showing the dialog or routing
                    // on.
                    override fun onFailure(request: Request, e: IOException) {
                        verResponse = null
                        runOnUiThread {
                            mainProcess() // If error, continue without the version check.
                        }
                    }

                    override fun onSuccess(res: VersionCheckerResponse?, e: Exception?) {
                        runOnUiThread {
                            if (res == null) {
                                mainProcess() // If error, continue without the version check.
                            } else {
                                verResponse = res
                                // Only a needUpdate of "YES", in any letter case, shows the
                                // dialog; any other value, null included, goes straight to
                                // mainProcess.
                                if ("YES".equals(verResponse!!.needUpdate, ignoreCase = true)) {
                                    popUpdateVersionAlert()
                                    return@runOnUiThread
                                }
                                mainProcess()
                            }
                        }
                    }
                })
        } else {
            // Uses the cached result, so when the user comes back, for example from the update
            // page, a dialog that is still needed is shown again.
            if ("YES".equals(verResponse!!.needUpdate, ignoreCase = true)) {
                popUpdateVersionAlert()
                return
            }
            mainProcess()
        }
    }

    override fun onStop() {
        // The dialog is dismissed on stop; the cached verResponse makes the next onStart build and
        // show it again.
        if (versionAlert != null) {
            if (versionAlert!!.isShowing) {
                versionAlert!!.dismiss()
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (versionAlert != null) if (versionAlert!!.isShowing) {
            versionAlert!!.dismiss()
        }
    }

    private fun mainProcess() {
        // FirebaseAuth calls a newly added listener with the current state, so routing starts
        // right away. The wizard's result and the onStart that comes with it both call this: the
        // listener is added once until it fires, and not again once the splash has routed on.
        if (authListening || isFinishing) return
        authListening = true
        ViApplication.auth.addAuthStateListener(authStateListener)
    }

    /**
     * The listener removes itself on its first call, so each mainProcess leads to exactly one
     * routing decision.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        removeAuthStateListener()
        val user = auth.currentUser
        if (user == null) {
            // lifecycleScope cancels the SPLASH_TIME wait if the activity is destroyed, so no
            // navigation happens after that.
            lifecycleScope.launch {
                delay(SPLASH_TIME)
                goToMainActivity()
            }
        } else {
            val islinkedWithPassword = user.providerData.any { it.providerId == "password" }
            // Only accounts with a "password" provider must verify their email; other sign-in
            // providers skip this step.
            if (islinkedWithPassword && !user.isEmailVerified) {
                val intent = Intent(this@SplashActivity, UpgradeActivity::class.java)
                intent.putExtra("VERIFY_PAGE", true)
                upgradeLauncher.launch(intent)
                return@AuthStateListener
            }
            loadProfile(user.uid)
        }
    }

    private fun loadProfile(uid: String?) {
        if (uid.isNullOrEmpty()) {
            goToMainActivity()
            return
        }
        progressBar.visibility = View.VISIBLE
        val db = FirebaseFirestore.getInstance()
        val userProfileRef = db.collection("users").document(uid)
        userProfileRef.get().addOnCompleteListener {
            if (it.isSuccessful) {
                // Region set with a birthday goes to main, region set without a birthday goes to
                // the wizard, and no region goes to region setup. A failed read goes to main.
                val hasRegionCode: Boolean = !it.result.getString("regionShortCode").isNullOrEmpty()
                val isBirthNull: Boolean = it.result.getTimestamp("birthday") == null
                if (hasRegionCode) {
                    if (isBirthNull) {
                        goToWizardActivity()
                    } else {
                        goToMainActivity()
                    }
                } else {
                    goToSetRegionActivity(!isBirthNull)
                }
            } else {
                  goToMainActivity()
            }
            progressBar.visibility = View.INVISIBLE
        }
    }

    private fun goToSetRegionActivity(hasBirthday: Boolean) {
        // If a birthday is already stored, the user has to confirm the no-region dialog before
        // region setup opens.
        if (hasBirthday) {
            showNoRegionCodeDialog {
                val intent = Intent(this@SplashActivity, SetRegionActivity::class.java)
                intent.putExtra("DISAGREE_SIGN_OUT", true)
                startActivity(intent)
            }
        } else {
            val intent = Intent(this, SetRegionActivity::class.java)
            intent.putExtra("DISAGREE_SIGN_OUT", true)
            startActivity(intent)
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts.
     * RESULT_OK restarts the app from the splash; any other result leaves this screen as it is.
     */
    private val upgradeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            relaunchApp(this@SplashActivity)
        }
    }

    private val wizardActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            finish()
        } else  if (result.resultCode == Activity.RESULT_OK) {
            bindDevice = result.data?.getBooleanExtra("BUNDLE_BINDING_DEVICE", false) == true
            mainProcess()
        }
    }

    internal fun goToMainActivity() {
        val intent = Intent(this, MainAdvActivity::class.java)
        intent.putExtra("BUNDLE_BINDING_DEVICE", bindDevice)
        // Passes the launching intent's data URI on, so a deep link reaches the main screen.
        intent.data = getIntent().data
        startActivity(intent)
        finish()
    }

    private fun goToWizardActivity() {
        val intent = Intent(this@SplashActivity, WizardActivity::class.java)
        wizardActivityLauncher.launch(intent)
    }


    private fun popUpdateVersionAlert() {
        if (verResponse == null) {
            mainProcess()
            return
        }
        // Keeps a second dialog from stacking on one that is already showing.
        if (versionAlert != null && versionAlert!!.isShowing) return
        val alert = AlertDialog.Builder(this)
        alert.setTitle(R.string.app_name)
        alert.setMessage(verResponse!!.reason)
        alert.setCancelable(false)
        // A mandatory update offers only Proceed and cannot be cancelled, so the user cannot go
        // on. An optional one adds Not now, which continues to mainProcess.
        if ("YES".equals(verResponse!!.isMandatory, ignoreCase = true)) {
            alert.setNegativeButton(R.string.proceed) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(verResponse!!.updateURL))) }
        } else {
            alert.setPositiveButton(R.string.not_now) { _, _ -> mainProcess() }
            alert.setNegativeButton(R.string.proceed) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(verResponse!!.updateURL))) }
        }
        versionAlert = alert.create()
        // The dialog is still created while the activity is finishing, but it is not shown.
        if (!isFinishing) versionAlert!!.show()
    }

    private fun removeAuthStateListener() {
        // Cleared first so a later mainProcess, such as after the wizard, can add the listener
        // again.
        authListening = false
        ViApplication.auth.removeAuthStateListener(authStateListener)
    }

    private fun showNoRegionCodeDialog(click:()->Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.dlg_no_region_code_title)
            .setMessage(R.string.dlg_no_region_code_message)
            .setPositiveButton(R.string.cmn_ok) { _, _ ->
                click.invoke()
             }
            .setCancelable(false)
            .show()
    }

    companion object {
        private const val SPLASH_TIME: Long = 1000 // 1 sec

        fun relaunchApp(activity: Activity) {
            val intent = Intent(activity, SplashActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the splash
            // starts again as its only root.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
