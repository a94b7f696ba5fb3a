/*
 * Bottom sheet that, each time its view is created, writes a new invitation through FirestoreUtil
 * and draws that invitation's deep link as a QR bitmap, sized from a dimension resource. It then
 * wires the copy, save and share buttons to the public ID, the bitmap and the link. Without a
 * loaded profile registry it returns early, and only the close button works.
 */
package com.velnetec.rossmaxconnect.advfragment.caring

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentQrCodeBinding
import com.velnetec.rossmaxconnect.datastore.FirestoreUtil
import com.velnetec.rossmaxconnect.datastore.invitation.DeepLinkUtil
import com.velnetec.rossmaxconnect.datastore.invitation.InvitationUserRegistry
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel

/**
 * Shows my public ID and the QR code of a new invitation link; whoever opens the link follows
 * me. The ID can be copied, the QR code saved to the gallery and the link shared.
 */
class QRCodeFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentQrCodeBinding
    private lateinit var vmProfile: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmProfile = getViewModel(this, ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivQrClose.setOnClickListener { dismiss() }
        // No registry means no ID, invitation or QR code, and the copy, save and share buttons get
        // no listeners.
        val registry = vmProfile.profile.value?.userRegistry ?: return
        val publicId = registry.publicId
        binding.mtvQrId.text = publicId

        // Runs on every view creation, so reopening or recreating the sheet creates another
        // invitation.
        val invitationId = FirestoreUtil.createInvitation(InvitationUserRegistry.fromUserRegistry(registry))
        val link = DeepLinkUtil.generateDeepLink(invitationId).toString()
        val size = resources.getDimensionPixelSize(R.dimen.profile_qr_code_size)
        // Square bitmap whose side is the dimension resource in pixels.
        val qrBitmap = BarcodeEncoder().encodeBitmap(link, BarcodeFormat.QR_CODE, size, size)
        binding.ivQrCode.setImageBitmap(qrBitmap)

        binding.mtvQrCopy.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label is the localized copy-ID string; the clipboard text is only the public ID.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.qr_copy_id), publicId))
            Toast.makeText(requireContext(), R.string.qr_id_copied, Toast.LENGTH_SHORT).show()
        }
        binding.mtvQrSave.setOnClickListener {
            // The file is named QR_ followed by the public ID and .png.
            val message = if (saveToGallery(qrBitmap, "QR_$publicId")) R.string.qr_save_success else R.string.qr_save_failed
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        binding.mtvQrShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, link)
            }
            // A null title leaves the chooser with the system's default heading.
            startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * Returns true only when a MediaStore row is created and compress reports success; a null uri,
     * a null stream or any exception gives false.
     */
    private fun saveToGallery(bitmap: Bitmap, name: String): Boolean {
        val resolver = requireContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        return try {
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            // use closes the stream even if compress throws, and a null stream falls through to
            // false.
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
