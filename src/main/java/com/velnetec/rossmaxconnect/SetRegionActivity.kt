/*
 * Shows a terms and privacy web page in a WebView and, when the user agrees, saves the chosen
 * region short code to the signed-in user's Firestore document. onCreate builds the view model and
 * binding, then initWebView loads the page with region, language, editable and hint query
 * parameters and seeds regionShortCode. The page can replace that code through a JavaScript prompt
 * whose message is "region". initEvent shows or hides the consent controls from an intent flag,
 * and the agree button merges the code into users/{uid}, finishing with RESULT_OK on success. A
 * main-frame load error sets wvError, which the observer attached between onStart and onStop turns
 * into a dialog that closes the screen.
 */
package com.velnetec.rossmaxconnect

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.databinding.ActivitySetRegionBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import timber.log.Timber

class SetRegionActivity : ViActivity() {

    private lateinit var vmSetRegion: SetRegionViewModel
    private lateinit var binding: ActivitySetRegionBinding
    private var profile: Profile? = null

    /**
     * Empty until initWebView assigns the intent or locale region right after loadUrl; loadUrl is
     * asynchronous and callbacks run on the main thread, so a page prompt handled later always
     * overwrites that seed.
     */
    private var regionShortCode: String = ""

    companion object {
        const val KEY_NEW_REGION = "NEW_REGION"
        const val KEY_EDITABLE = "EDITABLE"
        const val KEY_HINT = "HINT"

        const val KEY_ONLY_WEB_VIEW = "ONLY_WEB_VIEW"
        const val KEY_DISAGREE_SIGN_OUT = "DISAGREE_SIGN_OUT"

        /**
         * Languages the page accepts; any other mapped language code falls back to "en".
         */
        val supportedLanguage = listOf(
            "en", "zh-tw", "de", "fr", "it", "th", "ar", "ms"
        )
    }

    /**
     * The disagree button and the action-bar up arrow both route here, so either one signs the
     * user out before closing, but only when the launcher passed KEY_DISAGREE_SIGN_OUT as true.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra(KEY_DISAGREE_SIGN_OUT, false))
            ViApplication.auth.signOut()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        vmSetRegion = ViewModelProvider(this)[SetRegionViewModel::class.java]
        binding = ActivitySetRegionBinding.inflate(layoutInflater).apply {
            this.lifecycleOwner = this@SetRegionActivity
            this.vmSetRegion = this@SetRegionActivity.vmSetRegion
        }
        setContentView(binding.root)

        val mainView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // The uid!! throws if no user is signed in; the callback stores the result regardless of
        // success, so profile stays null when the query fails.
        DataManager.queryProfileData(ViApplication.auth.uid!!, object : CloudStoreCallback<Profile> {
            override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                profile = result
            }
        })

        initActionBar()
        initWebView()
        initEvent()
    }

    override fun onStart() {
        super.onStart()

        // Observing only while started keeps the error dialog off a hidden screen; on re-observe
        // LiveData redelivers its current value, so an error still set to true reopens the dialog
        // on return.
        vmSetRegion.wvError.observe(this, obsWvError)
    }

    override fun onStop() {
        vmSetRegion.wvError.removeObserver(obsWvError)

        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initActionBar() {
        supportActionBar?.hide()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        Timber.w("initWebView")
        with(binding.wvSetRegion) {
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true
            setInitialScale(0) // 0 keeps the default scale
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            clearCache(true)
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.loadsImagesAutomatically = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // Only a failed main-frame request flags an error; subresources are ignored.
                    // The observer then shows a non-cancellable dialog that closes this screen.
                    if (request.isForMainFrame) vmSetRegion.wvError.value = true
                    super.onReceivedError(view, request, error)
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onJsPrompt(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    defaultValue: String?,
                    result: JsPromptResult?
                ): Boolean {
                    // The page calls prompt("region", code): defaultValue carries the short code,
                    // confirm() answers the prompt, and returning true suppresses the default
                    // prompt dialog; a null defaultValue leaves the current code unchanged.
                    if (message == "region") {
                        // region is in short code
                        defaultValue?.let {
                            regionShortCode = defaultValue
                        }
                        result?.confirm()
                        return true
                    }
                    return super.onJsPrompt(view, url, message, defaultValue, result)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Load progress from 0 to 100 is pushed into the view model that the binding
                    // receives.
                    vmSetRegion.wvProgress.value = newProgress
                }
            }

            val region = intent.getStringExtra(KEY_NEW_REGION)
            val editable: Boolean = intent.getBooleanExtra(KEY_EDITABLE, true)
            val hint: Boolean = intent.getBooleanExtra(KEY_HINT, true)

            // region is in short code
            val regionCode = region ?: resources.configuration.locales[0].country
            // Traced examples: zh_TW gives "zh" then "zh-tw", which is listed; de_DE gives "de";
            // pt_BR gives "pt", which is not listed, so "en" is used.
            val language = resources.configuration.locales[0].language.lowercase().let {
                when (it) {
                    "zh" -> "zh-tw"
                    "ko" -> "ko-kr"
                    else -> it
                }
            }.let {
                if (!supportedLanguage.contains(it)) "en" else it
            }

            // Reset before loading; onCreate runs before onStart, so the observer's first delivery
            // is this false and no dialog appears.
            vmSetRegion.wvError.value = false
            // For region GB, English and default flags the query becomes
            // region=GB&language=en&editable=true&hint=true.
            loadUrl("https://static-pages.example/privacy/terms.html?region=$regionCode&language=$language&editable=$editable&hint=$hint")

            regionShortCode = regionCode
        }
    }

    private fun initEvent() {
        // True gives a read-only view with a titled action bar and up arrow; the default false
        // shows the checkbox and both buttons and keeps the bar hidden.
        val onlyWebView = intent.getBooleanExtra(KEY_ONLY_WEB_VIEW, false)
        if (onlyWebView) {
            binding.cbSetRegionAgree.visibility = View.GONE
            binding.btSetRegionAgree.visibility = View.GONE
            binding.btSetRegionDisagree.visibility = View.GONE

            supportActionBar?.show()
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(getDrawable(R.drawable.btn_back))
            supportActionBar?.title = getString(R.string.about_terms_and_privacy)
        } else {
            binding.cbSetRegionAgree.visibility = View.VISIBLE
            binding.btSetRegionAgree.visibility = View.VISIBLE
            binding.btSetRegionDisagree.visibility = View.VISIBLE

            supportActionBar?.hide()
        }

        // The checkbox only mirrors its state into agreed; the click handler below does not read
        // agreed itself.
        binding.cbSetRegionAgree.setOnCheckedChangeListener { _, status -> vmSetRegion.agreed.value = status }
        binding.btSetRegionAgree.setOnClickListener {
            val dialog = ViLoadingDialog.show(this)
            // SetOptions.merge() writes just the regionShortCode field and leaves other fields of
            // users/{uid} intact; the loading dialog closes in either outcome, and on failure the
            // screen stays open with the exception text in a toast.
            FirebaseFirestore.getInstance()
                .collection("users")
                .document(ViApplication.auth.uid!!)
                .set(mapOf("regionShortCode" to regionShortCode), SetOptions.merge()).addOnCompleteListener { task ->
                    dialog.dismiss()
                    if (task.isSuccessful) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        toast(task.exception.toString())
                    }
                }
        }

        binding.btSetRegionDisagree.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * False values, including the initial one, are ignored; only true opens the dialog.
     */
    private val obsWvError = Observer<Boolean> { error ->
        if (!error) {
            return@Observer
        }
        showErrorDialog()
    }

    /**
     * Not cancellable, so back cannot dismiss it; OK calls finish() directly, bypassing
     * onBackPressed and its sign-out, and leaves the default RESULT_CANCELED.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.dlg_no_network_conn_title))
            .setMessage(getString(R.string.message_no_network))
            .setPositiveButton(R.string.cmn_ok) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Obtained through ViewModelProvider, so these three LiveData values survive configuration
     * changes while the activity itself is recreated.
     */
    class SetRegionViewModel : ViewModel() {
        val wvError = MutableLiveData(false)
        val wvProgress = MutableLiveData(0)
        val agreed = MutableLiveData(false)
    }
}
