/*
 * Turns an invitation deep link into a follow prompt. resolveDeepLink reads the "id" query
 * parameter, fetches the invitation through FirestoreUtil and shows one of several dialogs through
 * showDialog. generateDeepLink builds a link that carries the same "id" parameter. Each button in
 * these dialogs ends in onDismiss, which gets true only when the follow callback reports success.
 */
package com.velnetec.rossmaxconnect.datastore.invitation

import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.FirestoreUtil

object DeepLinkUtil {

    fun resolveDeepLink(context: Context, uri: Uri, me: InvitationUserRegistry, onDismiss: (Boolean) -> Unit) {
        // Without an "id" parameter nothing happens, and onDismiss is never called.
        uri.getQueryParameter("id")?.also { id ->
            FirestoreUtil.queryInvitation(id, { invitation ->
                // Invitation is missing, expired or it was used
                if (invitation == null || invitation.used || invitation.expiredTime == null ||
                    Timestamp.now() > invitation.expiredTime) {
                    // A null expiredTime counts as expired, so such an invitation is rejected even
                    // if it is unused.
                    val message = context.resources.getString(R.string.invitation_expired)
                    val positive = context.resources.getString(R.string.cmn_ok)
                    showDialog(context, message, positive, onPos = { onDismiss(false) })
                } else if (me.publicId == invitation.userRegistry.publicId) { // can't follow oneself
                    // The publicIds are compared with ==, so two null publicIds also count as the
                    // same user.
                    val message = context.resources.getString(R.string.caring_dialog_msg_its_me)
                    val positive = context.resources.getString(R.string.cmn_ok)
                    showDialog(context, message, positive, onPos = { onDismiss(false) })
                } else {
                    // The invitation is marked used before the user answers, so choosing Cancel
                    // still uses it up.
                    FirestoreUtil.updateInvitationUsed(id)
                    val followMsg = invitation.userRegistry
                    val message = context.resources.getString(R.string.invitation_message, followMsg.displayName)
                    val positive = context.resources.getString(R.string.caring_dialog_btn_follow)
                    val negative = context.resources.getString(R.string.cmn_cancel)

                    // Follow passes the success reported by doIFollowYou on to onDismiss, and
                    // Cancel reports false.
                    showDialog(
                        context, message, positive,
                        onPos = { FirestoreUtil.doIFollowYou(me, followMsg, cb = { success -> onDismiss(success) })},
                        negative,
                        onNeg = { onDismiss(false) }
                    )
                }
            },{ err ->
                val positive = context.resources.getString(R.string.cmn_ok)
                // A failed query shows the exception message, which may be null.
                showDialog(context, err.message, positive, onPos = { onDismiss(false) })
            })
        }
    }

    /**
     * Uri.Builder encodes the appended values, so id "abc" gives
     * store.html?id=abc&openExternalBrowser=1.
     */
    fun generateDeepLink(id: String) : Uri {
        val baseUri = Uri.parse("https://links.example/store.html")
        val url = baseUri.buildUpon().apply {
            appendQueryParameter("id", id)
            appendQueryParameter("openExternalBrowser", "1")
        }.build()

        return url
    }

    /**
     * Each button is added only when its callback is non-null. Closing the dialog without a
     * button, such as with back, calls neither callback.
     */
    fun showDialog(context: Context, msg: String?, pos: String, onPos: (()->Unit)?, neg: String = "", onNeg: (()->Unit)? = null) {
        AlertDialog.Builder(context).apply {
            setMessage(msg)
            if (onPos != null)        setPositiveButton(pos) { _, _ -> onPos() }
            if (onNeg != null)        setNegativeButton(neg) { _, _ -> onNeg() }
            show()
        }
    }
}
