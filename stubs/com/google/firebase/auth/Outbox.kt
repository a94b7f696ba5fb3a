// Stand-in for the user's mailbox and phone, which Firebase Authentication's service writes to
// (com.google.firebase:firebase-auth, not served): the mails and text messages it sent, each with
// its one-time code, for a test to read as the user would.
package com.google.firebase.auth

import java.security.SecureRandom

object Outbox {
    enum class Kind { VERIFY_EMAIL, PASSWORD_RESET, SMS_CODE }

    class Message internal constructor(val kind: Kind, val to: String, val code: String, val languageCode: String?)

    private val random = SecureRandom()
    private val sent = mutableListOf<Message>()

    @Synchronized
    fun messages(): List<Message> = sent.toList()

    @Synchronized
    internal fun send(kind: Kind, to: String, languageCode: String?): Message {
        val code = if (kind == Kind.SMS_CODE) "%06d".format(random.nextInt(1_000_000)) else FirebaseAuth.newToken()
        return Message(kind, to, code, languageCode).also { sent += it }
    }

    /** The unused message of this kind and code (to this address, if given), which is used up. */
    @Synchronized
    internal fun take(code: String, kind: Kind, to: String? = null): Message? =
        sent.firstOrNull { it.kind == kind && it.code == code && (to == null || it.to == to) }?.also { sent -= it }
}
