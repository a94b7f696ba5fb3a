// Stand-in for Firebase Authentication's client (com.google.firebase:firebase-auth), which is not
// served and whose service can't be had: the accounts, with their sign-in providers, are kept in
// this process. Each new account gets its userRegistry/{publicId} document with a new public ID,
// as the service does. Tasks complete at once; their listeners, and the auth-state listeners, run
// on the main looper as with the real client.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.security.SecureRandom
import java.util.Base64
import java.util.Locale

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    val uid: String? get() = currentUser?.uid

    /** The provider sign-in that is under way; none here, as no provider page can be opened. */
    val pendingAuthResult: Task<AuthResult>? get() = null

    internal var languageCode: String? = null

    /** Mails and text messages are written in the app's language. */
    fun useAppLanguage() {
        languageCode = Locale.getDefault().toLanguageTag()
    }

    /** The listener hears the current state at once, then every sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(listeners) { listeners += listener }
        Handler(Looper.getMainLooper()).post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(listeners) { listeners -= listener }
    }

    fun createUserWithEmailAndPassword(email: String, password: String) = answer {
        if (!EMAIL.matches(email)) fail("The email address is badly formatted.")
        if (password.length < 6) fail("The password must be 6 characters long or more.")
        if (byEmail(email) != null) fail("The email address is already in use by another account.")
        val account = Account(newUid())
        account.password = password
        account.link(ProviderEntry(EmailAuthProvider.PROVIDER_ID, email, email))
        signIn(create(account))
    }

    fun signInWithEmailAndPassword(email: String, password: String) = answer { signIn(checkPassword(email, password)) }

    /** A guest: an account with no provider. A guest who is signed in stays the same guest. */
    fun signInAnonymously() = answer {
        val user = currentUser
        if (user != null && user.isAnonymous && accounts.containsKey(user.uid)) AuthResult(user) else signIn(create(Account(newUid())))
    }

    /** Signs in the account that holds the credential's identity, or a new account for it. */
    fun signInWithCredential(credential: AuthCredential) = answer {
        when (credential) {
            is EmailCredential -> signIn(checkPassword(credential.email, credential.password))
            else -> {
                val entry = credential.identity()
                val account = byIdentity(entry) ?: run {
                    if (entry.email != null && byEmail(entry.email) != null) fail("An account already exists with the same email address but different sign-in credentials.")
                    create(Account(newUid()).apply { link(entry) })
                }
                signIn(account)
            }
        }
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = answerVoid {
        byEmail(email) ?: fail("There is no user record corresponding to this email.")
        Outbox.send(Outbox.Kind.PASSWORD_RESET, email, languageCode)
    }

    /** Provider sign-in opens the provider's web page, which can't be had in this process. */
    fun startActivityForSignInWithProvider(activity: Activity, federatedProvider: OAuthProvider): Task<AuthResult> =
        answer { fail("The sign-in page of ${federatedProvider.providerId} can't be reached.") }

    /** What the link of a verification mail does when it is opened. */
    fun applyActionCode(code: String): Task<Void> = answerVoid {
        val message = Outbox.take(code, Outbox.Kind.VERIFY_EMAIL) ?: fail("The action code is invalid or has been used.")
        byEmail(message.to)?.emailVerified = true
    }

    fun signOut() {
        if (currentUser != null) changeUser(null)
    }

    private fun checkPassword(email: String, password: String): Account {
        val account = byEmail(email)?.takeIf { it.password != null } ?: fail("There is no user record corresponding to this email.")
        if (account.password != password) fail("The password is invalid or the user does not have a password.")
        return account
    }

    private fun signIn(account: Account): AuthResult {
        val user = FirebaseUser(this, account)
        changeUser(user)
        return AuthResult(user)
    }

    internal fun changeUser(user: FirebaseUser?) {
        currentUser = user
        val heard = synchronized(listeners) { listeners.toList() }
        Handler(Looper.getMainLooper()).post { heard.forEach { it.onAuthStateChanged(this) } }
    }

    /** An account of the service, with the identities linked to it. */
    internal class Account(val uid: String) {
        var email: String? = null
        var password: String? = null
        var displayName: String? = null
        var phoneNumber: String? = null
        var emailVerified = false
        val providers = mutableListOf<ProviderEntry>()

        fun holds(entry: ProviderEntry) = providers.any { it.providerId == entry.providerId && it.providerUid == entry.providerUid }

        fun link(entry: ProviderEntry) {
            providers += entry
            email = email ?: entry.email
            displayName = displayName ?: entry.displayName
            phoneNumber = phoneNumber ?: entry.phoneNumber
            emailVerified = emailVerified || entry.emailVerified
        }
    }

    internal class ProviderEntry(
        val providerId: String,
        val providerUid: String,
        val email: String? = null,
        val displayName: String? = null,
        val phoneNumber: String? = null,
        val emailVerified: Boolean = false,
    )

    companion object {
        private val instance = FirebaseAuth()
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val random = SecureRandom()

        @JvmStatic
        fun getInstance() = instance

        /** The service's side: the accounts by uid, and the ID tokens it has issued. */
        internal val accounts = java.util.concurrent.ConcurrentHashMap<String, Account>()
        internal val tokens = java.util.concurrent.ConcurrentHashMap<String, String>()

        internal fun byEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

        internal fun byIdentity(entry: ProviderEntry) = accounts.values.firstOrNull { it.holds(entry) }

        internal fun newToken(): String = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also { random.nextBytes(it) })

        private fun newUid(): String = newToken().take(28)

        private fun create(account: Account): Account {
            accounts[account.uid] = account
            val registry = FirebaseFirestore.getInstance().collection("userRegistry")
            var publicId: String
            do {
                publicId = String(CharArray(8) { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] })
            } while (registry.document(publicId).get().result.exists())
            registry.document(publicId).set(
                mapOf("userId" to account.uid, "publicId" to publicId, "displayName" to (account.displayName ?: ""), "created" to Timestamp.now())
            )
            return account
        }

        /** The uid of the account that an ID token was issued to, for the functions' server. */
        internal fun verifyIdToken(token: String): String? = tokens[token]?.takeIf { accounts.containsKey(it) }

        /**
         * Removes an account, as the functions' server may; its tokens are no longer valid. A client
         * signed in to it finds out when it next reloads the user.
         */
        internal fun deleteUser(uid: String) {
            accounts.remove(uid)
            tokens.values.removeAll { it == uid }
        }

        internal fun fail(message: String): Nothing = throw FirebaseException(message)

        internal fun answerVoid(block: () -> Unit): Task<Void> = answer { block(); null }

        /** A task holding what [block] gives, or failed with what it throws. */
        internal fun <T> answer(block: () -> T?): Task<T> =
            try { Tasks.forResult<T>(synchronized(accounts) { block() }) } catch (e: FirebaseException) { Tasks.forException(e) }
    }
}
