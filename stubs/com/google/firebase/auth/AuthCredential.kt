// Stand-in for Firebase Authentication's credentials and providers: AuthCredential,
// EmailAuthProvider, GoogleAuthProvider, FacebookAuthProvider and OAuthProvider
// (com.google.firebase:firebase-auth, not served). A credential names one identity at a provider.
package com.google.firebase.auth

import org.json.JSONObject
import java.util.Base64

abstract class AuthCredential internal constructor(val provider: String) {
    /** The identity that the credential proves, as the account will list it. */
    internal abstract fun identity(): FirebaseAuth.ProviderEntry
}

internal class EmailCredential(val email: String, val password: String) : AuthCredential(EmailAuthProvider.PROVIDER_ID) {
    override fun identity() = FirebaseAuth.ProviderEntry(provider, email, email)
}

/** A provider's token: a signed-in user's ID token (a JWT, read for its subject, email and name) or an access token. */
internal class ProviderCredential(provider: String, private val token: String) : AuthCredential(provider) {
    override fun identity(): FirebaseAuth.ProviderEntry {
        val claims = token.split('.').takeIf { it.size == 3 }?.let {
            runCatching { JSONObject(String(Base64.getUrlDecoder().decode(it[1]))) }.getOrNull()
        } ?: return FirebaseAuth.ProviderEntry(provider, token)
        return FirebaseAuth.ProviderEntry(
            provider, claims.optString("sub", token),
            claims.optString("email").ifEmpty { null }, claims.optString("name").ifEmpty { null },
            emailVerified = claims.optBoolean("email_verified"),
        )
    }
}

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailCredential(email, password)
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        ProviderCredential("google.com", idToken ?: accessToken ?: throw IllegalArgumentException("Must specify an idToken or an accessToken."))
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = ProviderCredential("facebook.com", accessToken)
}

class OAuthProvider private constructor(val providerId: String) {
    class Builder internal constructor(private val providerId: String) {
        fun build() = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String) = Builder(providerId)
    }
}
