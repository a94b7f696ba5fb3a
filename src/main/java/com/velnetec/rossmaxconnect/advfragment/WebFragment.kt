/*
 * Shows one web page in a WebView, taking its title and URL from the arguments bundle that
 * newInstance writes. onCreate reads the arguments and onCreateView inflates the binding.
 * onViewCreated then configures the WebView and loads the URL, so the binding exists before
 * initWebView runs. A WebViewClient keeps http and https navigation inside the view, hands other
 * schemes to other apps and shows a dialog on main-frame load errors, while a WebChromeClient
 * drives the progress bar. The fragment hides the bottom navigation and keeps the toolbar.
 */
package com.velnetec.rossmaxconnect.advfragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentWebBinding
import com.velnetec.rossmaxconnect.fragment.BaseFragment

/**
 * A simple [Fragment] subclass.
 * Use the [WebFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WebFragment : BaseFragment() {

    /**
     * Set in onCreateView and read by initWebView and both client callbacks, so it must not be
     * used before the view exists.
     */
    private lateinit var binding: FragmentWebBinding
    override val isBottomNaviVisible: Boolean
        get() = false
    override val isToolbarVisible: Boolean
        get() = true

    /**
     * Replaced in onCreate when an arguments bundle is present.
     */
    private var strUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            setActionBarTitle(it.getString(ARG_TITLE, ""))
            // newInstance always stores this key, so the fallback address applies only to bundles
            // built some other way.
            strUrl = it.getString(ARG_URL, "https://www.vendor.example/en/products")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        initWebView()
    }

    override fun onStart() {

        super.onStart()

        setToolbarLeftIcon(true)
    }

    private fun initWebView() {

        val webView = binding.webViewWeb

        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = true

        // A scale of 0 leaves the initial zoom to the WebView default, so the overview and
        // wide-viewport settings below decide how the page fits.
        webView.setInitialScale(0)
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Passing true also removes disk-cached files, so each visit fetches the page again.
        webView.clearCache(true)

        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.loadWithOverviewMode = true

        webView.settings.useWideViewPort = true

        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.useWideViewPort = true

        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val urlNewString = request?.url.toString()

                // Anything starting with http, which includes https, returns false so the WebView
                // loads it itself; every other scheme returns true so the WebView never loads it.
                if (!urlNewString.startsWith("http") && !urlNewString.startsWith("https")) {
                    if (urlNewString.startsWith("intent://")) {
                        val intent = try {
                            Intent.parseUri(urlNewString, Intent.URI_INTENT_SCHEME)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An intent URI that cannot be parsed is logged and the navigation is
                            // dropped.
                            return true
                        }
                        // Only let web content reach browsable activities
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector stops the URI from naming a specific
                        // target, so resolution relies only on action, data and categories.
                        intent.component = null
                        intent.selector = null
                        try {
                            view?.context?.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                val fallbackUrl =
                                    intent.getStringExtra("browser_fallback_url")
                                // If no app can start the intent, the URI's browser_fallback_url
                                // extra, when present, is loaded in this WebView instead.
                                if (!fallbackUrl.isNullOrEmpty()) {
                                    view?.loadUrl(fallbackUrl)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        try {
                            // Other schemes, such as tel: or mailto:, go to whichever app handles
                            // ACTION_VIEW; a failure is only logged.
                            val intentNew = Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString))
                            view?.context?.startActivity(intentNew)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return true
                }
                return false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {

                // ERROR_UNKNOWN, sub-resource errors and errors while detached are ignored
                // silently. Any other main-frame error, and a null error, shows the dialog before
                // the default handling runs.
                if ((error != null && error.errorCode == WebViewClient.ERROR_UNKNOWN) ||
                    request?.isForMainFrame != true || !isAdded
                ) {
                    return
                }

                // This is reached only after the isAdded check above passed, so requireContext has
                // an attached fragment.
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.dlg_no_network_conn_title))
                    .setMessage(getString(R.string.message_no_network))
                    .setPositiveButton(
                        R.string.cmn_ok
                    ) { _, _ -> }.setCancelable(false).show()

                super.onReceivedError(view, request, error)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                binding.progressBarWeb.progress = newProgress

                // The bar is hidden only at 100; any lower value, such as 99, shows it again.
                binding.progressBarWeb.visibility =
                    if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadUrl(strUrl)
    }

    companion object {

        private const val ARG_TITLE = "TITLE"
        private const val ARG_URL = "URL"

        /**
         * Both keys are always written, so onCreate reads the caller's title and URL rather than
         * its defaults.
         */
        fun newInstance(title: String, url: String) =
            WebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_URL, url)
                }
            }
    }
}
