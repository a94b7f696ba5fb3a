/*
 * Lets the user add a caring friend by typing a public id, by scanning a QR code with the live
 * camera, or by decoding a QR code from a picked image, and every one of these paths ends in
 * findAndRequestFriend. That method rejects bad ids and the user's own id, then checks the current
 * followings list before looking the id up and offering to follow. The camera scanner decodes only
 * one code per decodeSingle call, so each result dialog restarts scanning when it is dismissed,
 * except after a follow request has been sent. The view models are fetched in onCreate, and
 * onCreateView binds vmAdd to the layout, whose uiMode switches between the search and QR layouts.
 */
package com.velnetec.rossmaxconnect.fragment.caring

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.material.textview.MaterialTextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultPoint
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.caring.CaringManageFragment
import com.velnetec.rossmaxconnect.advfragment.caring.QRCodeFragment
import com.velnetec.rossmaxconnect.databinding.FragmentAddFriendsBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.vm.AppViewModel

class AddFriendFragment : BaseFragment() {
    companion object {
        private const val REQ_CODE_PERMS_CAMERA = 111
        /**
         * Matched in onActivityResult to pick out the image chosen for QR decoding.
         */
        private const val REQ_CODE_PICK_IMAGE = 123
        /**
         * Argument key read in onCreate; when true, a successful follow also opens
         * CaringManageFragment.
         */
        const val BUNDLE_SHORTCUT = "SHORTCUT"
    }

    /**
     * Holds which layout the bound view shows; it is passed to the layout through
     * mBinding.addFriend.
     */
    class AddFriendViewModel : ViewModel() {
        companion object {
            const val UI_MODE_SEARCH = 0
            const val UI_MODE_QRCODE = 1
        }
        /**
         * Starts empty; onCreateView sets it, then tab clicks change it to UI_MODE_SEARCH or
         * UI_MODE_QRCODE.
         */
        var uiMode: MutableLiveData<Int> = MutableLiveData()
    }

    private lateinit var mBinding: FragmentAddFriendsBinding

    private lateinit var vmProfile: ProfileViewModel
    private lateinit var vmApp: AppViewModel
    /**
     * After a successful follow request its uiMode is set to 1 before this screen is left.
     */
    lateinit var vmCaring: CaringViewModel
    private lateinit var vmAdd: AddFriendViewModel

    var shortcut: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vmApp = getViewModel(AppViewModel::class.java)
        vmProfile = getViewModel(ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
        vmCaring = getViewModel(CaringViewModel::class.java)
        vmAdd = getViewModel(AddFriendViewModel::class.java)

        // Falls back to false when there are no arguments or the key is absent.
        shortcut = arguments?.getBoolean(BUNDLE_SHORTCUT, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_friends, container, false)
        // Setting the lifecycle owner lets the layout react to later uiMode changes.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.addFriend = vmAdd

        // Reset on every view creation; initViews then tabs to 3, which sets QR mode.
        vmAdd.uiMode.value = AddFriendViewModel.UI_MODE_SEARCH

        initViews()

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.caring_title_add_friends))
        setHasOptionsMenu(false)
        setToolbarLeftIcon(true)

        // The camera view is resumed before decodeSingle so the scan has a live preview.
        mBinding.decoratedbarcodeviewCaringAddFriend.resume()
        mBinding.decoratedbarcodeviewCaringAddFriend.decodeSingle(mBarcodeCallback)
    }

    override fun onPause() {
        // The camera is paused before super.onPause while the view is still in its resumed state.
        mBinding.decoratedbarcodeviewCaringAddFriend.pause()
        super.onPause()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled picks are ignored.
        if (requestCode == REQ_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            data?.apply {
                // data.data!! throws if the returned intent carries no URI.
                val inputStream = context?.contentResolver?.openInputStream(data.data!!)
                // use closes the stream; bitmap is null when the stream is null or the image can't
                // be decoded.
                val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
                if (bitmap == null) {
                    showDialog(getString(R.string.caring_dialog_msg_scan_again))
                    return@apply
                }

                // Reads ARGB pixels row by row with the stride equal to the width, so a 100 by 50
                // image gives 5000 ints.
                val intArray = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

                val luminanceSource = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
                // The histogram binarizer turns luminance into black and white for the QR reader.
                val binaryBitmap = BinaryBitmap(GlobalHistogramBinarizer(luminanceSource))

                val reader = QRCodeReader()
                // decode throws when no QR code is found, and any exception leads to the
                // scan-again message.
                try {
                    val text = reader.decode(binaryBitmap).text
                    findAndRequestFriend(text)
                } catch (e: Exception) {
                    showDialog(getString(R.string.caring_dialog_msg_scan_again))
                }
            }

        }
    }

    private val mBarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // The decoded text of the scanned code is handled as a public id.
            findAndRequestFriend(result.toString())
        }

        // Hints about candidate points are ignored.
        override fun possibleResultPoints(resultPoints: List<ResultPoint?>?) = Unit
    }

    private fun initViews() {
        mBinding.vitabviewCaringAddFriend.setCallback(object : ViTabView.Callback {
            override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                // Only tabs 0 and 3 are handled; other tabs change nothing.
                when (tab) {
                    0 -> {
                        // search friend
                        vmAdd.uiMode.value = AddFriendViewModel.UI_MODE_SEARCH
                    }
                    3 -> {
                        // The keyboard is hidden before switching away from the text input to the
                        // camera view.
                        hideKeyboard()
                        vmAdd.uiMode.value = AddFriendViewModel.UI_MODE_QRCODE

                        // camera preview
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(requireActivity(), arrayOf<String>(Manifest.permission.CAMERA),
                                REQ_CODE_PERMS_CAMERA)
                            vmApp.needPermission.value = AppViewModel.NeedPermission.CAM
                        }
                    }
                }
            }
        })
        // Makes the screen open on tab 3, the QR side.
        mBinding.vitabviewCaringAddFriend.tabTo(3)

        mBinding.imageviewCaringAddFriendClearCross.setOnClickListener {
            mBinding.edittextCaringAddFriendInput.setText("")
        }

        mBinding.imageviewCaringAddFriendSearch.setOnClickListener {
            hideKeyboard()
            // Whatever text was typed is passed on; checks happen in findAndRequestFriend.
            findAndRequestFriend(mBinding.edittextCaringAddFriendInput.text.toString())
        }

        mBinding.mtvQrCode.apply {
            resizeTopDrawable(this)
            setOnClickListener {
                // Shows the user's own code in a dialog fragment.
                QRCodeFragment().show(parentFragmentManager, "QRCodeFragment")
            }
        }

        mBinding.mtvLoadPhoto.apply {
            resizeTopDrawable(this)
            setOnClickListener {
                Intent(Intent.ACTION_GET_CONTENT).also {
                    it.type = "image/*"
                    // The picked image comes back through onActivityResult with
                    // REQ_CODE_PICK_IMAGE.
                    this@AddFriendFragment.startActivityForResult(it, REQ_CODE_PICK_IMAGE)
                }
            }
        }
    }

    private fun resizeTopDrawable(mtv: MaterialTextView) {
        // Index 1 of compoundDrawables is the top drawable; setCompoundDrawables keeps the 128 by
        // 128 bounds set here, and nothing changes when there is no top drawable.
        val dms = 128
        mtv.compoundDrawables[1]?.apply {
            setBounds(0, 0, dms, dms)
            mtv.setCompoundDrawables(null, this, null, null)
        }
    }

    private fun findAndRequestFriend(publicId: String) {
        // The loading dialog is shown first, so every exit path below must dismiss it.
        val dialog = ViLoadingDialog.show(requireContext())
        // Rejects an empty id or one containing a slash, such as "a/b".
        if (publicId.isEmpty() || publicId.contains("/")) {
            showDialog(getString(R.string.caring_dialog_msg_invalid_id))
            dialog.dismiss()
            return
        }
        // When the profile is not loaded the right side is null, so this check never matches.
        if (publicId == vmProfile.profile.value?.userRegistry?.publicId) {
            showDialog(getString(R.string.caring_dialog_msg_its_me))
            dialog.dismiss()
            return
        }

        // auth.uid!! throws when no user is signed in; a failed query or no match falls through to
        // the registry lookup below.
        DataManager.queryCaringFollowings(ViApplication.auth.uid!!, object: CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success:Boolean, result: List<UserRegistry>?, e: Exception?) {
                if (success && result != null) {
                    for (userRegistry in result) {
                        // An exact, case-sensitive match shows the already-following dialog and
                        // skips the lookup.
                        if (userRegistry.publicId.equals(publicId)) {
                            showFollowingDialog(userRegistry)
                            dialog.dismiss()
                            return
                        }
                    }
                }
                DataManager.queryUserRegistryByPublicId(publicId, object: CloudStoreCallback<UserRegistry> {
                    override fun onCompleted(success: Boolean, result: UserRegistry?, e: Exception?) {
                        // Success is taken to carry a registry; result!! throws if it is null.
                        if (success) {
                            showFollowDialog(result!!)
                        } else {
                            showDialog(getString(R.string.caring_dialog_msg_enter_again))
                        }
                        // Dismissed on both branches so the loading dialog never stays up.
                        dialog.dismiss()
                    }
                })
            }
        })
    }

    fun showDialog(msg: String) {
        // Each message dialog restarts single-code scanning when dismissed, so the camera reads
        // again after the user closes it.
        AlertDialog.Builder(requireContext())
            .setMessage(msg)
            .setNeutralButton(R.string.cmn_ok, null)
            .setOnDismissListener {
                mBinding.decoratedbarcodeviewCaringAddFriend.decodeSingle(mBarcodeCallback)
            }
            .show()
    }

    // display public name and public id
    fun showFollowDialog(following: UserRegistry) {
        // First line is the display name, second is the follow text formatted with the public id.
        val msg = "${following.displayName}\n${getString(R.string.caring_dialog_msg_follow, following.publicId)}"
        val spannable = SpannableString(msg).apply {
            // Bold covers only the name at the start; centering covers the whole message.
            setSpan(StyleSpan(Typeface.BOLD), 0, following.displayName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, msg.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Set once a request is sent so that dismissing the dialog does not restart scanning while
        // the screen is about to close.
        var followed = false
        AlertDialog.Builder(requireContext())
            .setMessage(spannable)
            .setNegativeButton(R.string.cmn_cancel, null)
            .setPositiveButton(R.string.caring_dialog_btn_follow) { dialog, which ->
                vmProfile.profile.value?.userRegistry?.let { fromRegistry ->
                    followed = true
                    val loading = ViLoadingDialog.show(requireContext(), getString(R.string.caring_sending_request))
                    DataManager.sendCaringRequest(fromRegistry, following, object: CloudStoreCallback<Unit> {
                        // On success: switch the caring UI mode, leave this screen, then open the
                        // manage screen when started as a shortcut. On failure a message is shown
                        // and this screen stays open.
                        override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                            loading.dismiss()
                            if (!success) {
                                showDialog(getString(R.string.caring_dialog_msg_enter_again))
                                return
                            }
                            vmCaring.uiMode.value = 1
                            // This screen is popped first; in shortcut mode CaringManageFragment
                            // then replaces the current fragment.
                            requireActivity().onBackPressed()
                            if (shortcut) {
                                replaceFragment(CaringManageFragment())
                            }
                        }
                    })
                    // Closes the follow dialog while the request is still running; the loading
                    // dialog stays until the callback.
                    dialog.dismiss()
                }
            }
            .setOnDismissListener {
                if (followed.not()) {
                    mBinding.decoratedbarcodeviewCaringAddFriend.decodeSingle(mBarcodeCallback)
                }
            }
            .show()
    }

    // display public name and public id
    fun showFollowingDialog(following: UserRegistry) {
        // Three lines: name, follow text with the id, then the following notice.
        val msg = "${following.displayName}\n" +
                "${getString(R.string.caring_dialog_msg_follow, following.publicId)}\n" +
                getString(R.string.caring_dialog_msg_following)
        val spannable = SpannableString(msg).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, following.displayName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, msg.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val color = ContextCompat.getColor(requireContext(), R.color.lucky)
            // Starts at the last newline, so the color covers only the final line of the message.
            setSpan(ForegroundColorSpan(color), msg.lastIndexOf("\n"), msg.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        AlertDialog.Builder(requireContext())
            .setMessage(spannable)
            .setPositiveButton(R.string.cmn_ok, null)
            .setOnDismissListener {
                mBinding.decoratedbarcodeviewCaringAddFriend.decodeSingle(mBarcodeCallback)
            }
            .show()
    }


    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method is active and a view in the activity has
        // focus.
        if (imm.isActive) {
            activity?.currentFocus?.let {
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }
}
