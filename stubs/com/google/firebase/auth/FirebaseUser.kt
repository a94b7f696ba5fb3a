// Stand-in for Firebase Authentication's FirebaseUser, UserInfo, AuthResult and GetTokenResult
// (com.google.firebase:firebase-auth, not served): the signed-in user as the client last read it
// from its account in FirebaseAuth; reload() reads it again.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth.Companion.accounts
import com.google.firebase.auth.FirebaseAuth.Companion.answer
import com.google.firebase.auth.FirebaseAuth.Companion.answerVoid
import com.google.firebase.auth.FirebaseAuth.Companion.byEmail
import com.google.firebase.auth.FirebaseAuth.Companion.byIdentity
import com.google.firebase.auth.FirebaseAuth.Companion.fail

interface UserInfo {
    val uid: String
    val providerId: String
    val displayName: String?
    val email: String?
    val phoneNumber: String?
    val photoUrl: Uri?
    val isEmailVerified: Boolean
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class FirebaseUser internal constructor(private val auth: FirebaseAuth, private val account: FirebaseAuth.Account) : UserInfo {
    override val uid: String = account.uid
    override val providerId = "firebase"
    override var displayName: String? = null; private set
    override var email: String? = null; private set
    override var phoneNumber: String? = null; private set
    /**
     * Always null here, whereas Firebase gives the photo set on the account or taken from a
     * provider.
     */
    override val photoUrl: Uri? = null
    override var isEmailVerified = false; private set

    /** The identities linked to the account: none for a guest. */
    var providerData: List<UserInfo> = emptyList(); private set
    val isAnonymous: Boolean get() = providerData.isEmpty()
    private var token: String? = null

    init {
        read()
    }

    private fun read() {
        displayName = account.displayName
        email = account.email
        phoneNumber = account.phoneNumber
        isEmailVerified = account.emailVerified
        // Only linked identities are listed, whereas Firebase's provider data also holds an entry
        // whose provider ID is firebase.
        providerData = account.providers.map { entry ->
            object : UserInfo {
                override val uid = entry.providerUid
                override val providerId = entry.providerId
                override val displayName = entry.displayName
                override val email = entry.email
                override val phoneNumber = entry.phoneNumber
                override val photoUrl: Uri? = null
                override val isEmailVerified = if (entry.providerId == EmailAuthProvider.PROVIDER_ID) account.emailVerified else entry.emailVerified
            }
        }
    }

    private fun checkAccount() {
        if (!accounts.containsKey(uid)) {
            if (auth.currentUser === this) auth.changeUser(null)
            // A plain FirebaseException, where Firebase gives a FirebaseAuthInvalidUserException.
            fail("There is no user record corresponding to this identifier. The user may have been deleted.")
        }
    }

    /** The ID token that the functions' server accepts; a new one when [forceRefresh] is set. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = answer {
        checkAccount()
        val old = token
        if (forceRefresh || old == null || FirebaseAuth.tokens[old] != uid) {
            // A random string, not the signed JWT that Firebase issues.
            token = FirebaseAuth.newToken().also { FirebaseAuth.tokens[it] = uid }
        }
        GetTokenResult(token)
    }

    /** Reads the account again; a deleted account signs the user out. */
    fun reload(): Task<Void> = answerVoid {
        checkAccount()
        read()
    }

    fun sendEmailVerification(): Task<Void> = answerVoid {
        checkAccount()
        val to = account.email ?: fail("The user has no email address.")
        Outbox.send(Outbox.Kind.VERIFY_EMAIL, to, auth.languageCode)
    }

    /** Adds the credential's identity to this account, unless another account holds it. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = answer {
        checkAccount()
        val entry = credential.identity()
        if (account.providers.any { it.providerId == entry.providerId }) fail("User has already been linked to the given provider.")
        if (byIdentity(entry) != null) fail("This credential is already associated with a different user account.")
        if (entry.email != null && byEmail(entry.email).let { it != null && it !== account }) {
            fail("The email address is already in use by another account.")
        }
        if (credential is EmailCredential) {
            account.email = credential.email
            account.password = credential.password
            account.emailVerified = false
        }
        account.link(entry)
        read()
        AuthResult(this)
    }

    /** Proves the credential again; an email credential must carry this account's password. */
    fun reauthenticate(credential: AuthCredential): Task<Void> = answerVoid {
        checkAccount()
        val entry = credential.identity()
        if (!account.holds(entry)) fail("The supplied credentials do not correspond to the previously signed in user.")
        if (credential is EmailCredential && account.password != credential.password) fail("The password is invalid or the user does not have a password.")
    }

    fun updatePassword(password: String): Task<Void> = answerVoid {
        checkAccount()
        // No recent sign-in is asked for, whereas Firebase can refuse with
        // FirebaseAuthRecentLoginRequiredException.
        if (password.length < 6) fail("The password must be 6 characters long or more.")
        account.password = password
    }

    fun unlink(provider: String): Task<AuthResult> = answer {
        checkAccount()
        if (!account.providers.removeAll { it.providerId == provider }) fail("User was not linked to an account with the given provider.")
        if (provider == EmailAuthProvider.PROVIDER_ID) account.password = null
        read()
        AuthResult(this)
    }
}
