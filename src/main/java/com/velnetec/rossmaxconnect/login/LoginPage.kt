/*
 * Runs a login overlay that is attached to a host ViewGroup and takes the user through Firebase
 * Authentication by email and password, phone code, Google, Facebook, an OAuth provider or
 * anonymous guest access. LoginPage owns seven view parts and moves between them by hiding one and
 * showing another, driven by the private delegate objects that each part calls back into. Every
 * sign-in path ends in a Firebase task whose listener reports the outcome through
 * LoginPageDelegate.onSignInSuccess or onSignInFail. init must run before any other method,
 * because it inflates the binding and builds the lateinit parts, and the host must forward back
 * presses and activity results here. State shared across calls includes the Google and Facebook
 * in-progress flags, the stored phone number and verification ID, and the sign-up delegate's
 * record of which screen opened it.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseException
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.LoginNewPageBinding
import timber.log.Timber

/**
 * Holds the host activity, the ViewGroup the overlay is added to, the delegate that receives
 * sign-in outcomes, and cbCreateAcct, which is only handed on to MultiLoginPart. Property
 * initializers, including phoneCallbacks and every part delegate declared further down, run at
 * construction, so they all exist before init passes them into the parts.
 */
class LoginPage(var activity: Activity,
                var drawerLayout: ViewGroup,
                var delegate: LoginPageDelegate,
                private val cbCreateAcct:() -> Unit) {

    /**
     * Part Views, Layout, View Binding
     */
    companion object {
        /**
         * Tag for every android.util.Log call in this class.
         */
        private const val TAG = "LoginPage"
        /**
         * Request code that signInByGoogle passes to startActivityForResult and that
         * onActivityResult matches to pick out the Google result; any other code skips the Google
         * branch.
         */
        private const val GOOGLE_RC_SIGN_IN = 1002
    }

    /**
     * Inflated in init without a parent; show, close and CheckVerificationEmail attach its root to
     * drawerLayout or detach it.
     */
    private lateinit var binding: LoginNewPageBinding
    /**
     * Each part wraps one screen of the overlay and is built in init with its own delegate;
     * reading any of these before init throws UninitializedPropertyAccessException.
     */
    private lateinit var multiLoginPart: MultiLoginPart
    private lateinit var signInPart: SignInPart
    private lateinit var verificationEmailPart: VerificationEmailPart
    private lateinit var verificationCodePart: VerificationCodePart
    private lateinit var forgetPwdPart: ForgetPwdPart
    private lateinit var checkYourEmailPart: CheckYourEmailPart
    private lateinit var signUpPart: SignUpPart
    /**
     * SignInByGoogle
     */
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * SignInByFacebook
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Phone
     */
    private var phone = ""

    /**
     * Set by onCodeSent and read when the user submits a code in the verification code part; it
     * stays empty until a code has been sent.
     */
    private var storedVerificationId = ""
    /**
     * Saved by onCodeSent alongside the verification ID and replaced each time a new code is sent.
     */
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    // [START declare_auth_callbacks]
    // Callbacks for phone auth.
    private val phoneCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // Firebase calls this when it verifies the number without the user typing a code, so
        // sign-in goes straight to signInWithPhoneAuthCredential and bypasses
        // verifyPhoneNumberWithCode and storedVerificationId.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            Timber.d("[Phone]onVerificationCompleted: $credential")
            signInWithPhoneAuthCredential(credential)
        }

        // Every verification failure reaches the host only as onSignInFail; the exception is
        // logged but not shown to the user.
        override fun onVerificationFailed(e: FirebaseException) {
            Timber.w("[Phone]onVerificationFailed: $e")
            delegate.onSignInFail()
        }

        // The ID and token are stored before the views change, so a code typed into the
        // verification code part can be paired with storedVerificationId. The number passed to
        // show is whatever onShowVerificationCodePart last saved in phone.
        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            Timber.d("[Phone]onCodeSent: $verificationId")
            // Keep the verification ID and resending token for later use
            storedVerificationId = verificationId
            resendToken = token

            signInPart.hide()
            verificationCodePart.show(phone)
        }
    }
    // [END declare_auth_callbacks]

    /**
     * Shows the login page, starting with the multi login part.
     */
    fun show() {
        // Posting queues the view changes on drawerLayout's handler, so they run on the UI thread.
        // Removing first avoids the IllegalStateException that addView throws when the root
        // already has a parent, and re-adding puts the root last among drawerLayout's children, so
        // it is drawn above them.
        drawerLayout.post {
            drawerLayout.removeView(binding.root)
            drawerLayout.addView(binding.root)

            // All other parts are hidden before the multi login part is shown, so only that part
            // is visible whatever a previous session left showing.
            signInPart.hide()
            verificationEmailPart.hide()
            verificationCodePart.hide()
            forgetPwdPart.hide()
            checkYourEmailPart.hide()
            signUpPart.hide()
            multiLoginPart.show()
        }
    }

    /**
     * Runs on drawerLayout's queue like show and hides all seven parts before detaching the root,
     * so a later show starts with every part hidden.
     */
    fun close() {
        drawerLayout.post {
            multiLoginPart.hide()
            signInPart.hide()
            verificationEmailPart.hide()
            verificationCodePart.hide()
            forgetPwdPart.hide()
            checkYourEmailPart.hide()
            signUpPart.hide()
            drawerLayout.removeView(binding.root)
        }
    }

    /**
     * Reports whether the overlay is in use. The multi login part alone counts only while a Google
     * or Facebook sign-in is pending: with only that part visible, isGoogle true gives true and
     * both flags false gives false. Any other visible part gives true. CheckVerificationEmail acts
     * only when this returns false.
     */
    fun isShow(): Boolean {
        if(isGoogle) {
            if(multiLoginPart.isShow()) {
                return true
            }
        }

        if(isFacebook) {
            if(multiLoginPart.isShow()) {
                return true
            }
        }

        if(signInPart.isShow() || verificationEmailPart.isShow() ||
            verificationCodePart.isShow() || forgetPwdPart.isShow() ||
            checkYourEmailPart.isShow()  || signUpPart.isShow()) {
           return true
        }

        return false
    }

    /**
     * Event when Android back button has been touched.
     */
    @Suppress("LoopWithTooManyJumpStatements", "LabeledExpression")
    fun onBackPressed(): Boolean {
        // verification email part
        if(verificationEmailPart.isShow()) {
            // Parts are checked in a fixed order and the first visible one steps back one screen;
            // true means the press was consumed, false means only the multi login part or nothing
            // is visible and the caller handles the press. The verification email part appears
            // after a sign-in or sign-up with an unverified email, so leaving it also signs that
            // user out.
            verificationEmailPart.hide()

            if(ViApplication.auth.currentUser != null) ViApplication.auth.signOut()

            signInPart.show()
            return true
        }

        // verification code part
        if(verificationCodePart.isShow()) {
            // Leaving the code entry screen returns to the sign-in part; storedVerificationId is
            // kept, so a later code is still checked against it.
            verificationCodePart.hide()
            signInPart.show()
            return true
        }

        // forget pwd part
        if(forgetPwdPart.isShow()) {
            forgetPwdPart.hide()
            signInPart.show()
            return true
        }

        // check your email part
        if(checkYourEmailPart.isShow()) {
            // Check-your-email steps back to the forget password part rather than to sign-in.
            checkYourEmailPart.hide()
            forgetPwdPart.show()
            return true
        }

        // sign up part
        if(signUpPart.isShow()) {
            signUpPart.hide()

            // fromSignInPart picks the screen behind sign-up: it is true when SignInPart's
            // onShowSignUpPart opened it and false when MultiLoginPart's onShowSignUp opened it.
            if(signUpPartDelegate.isSignInPart()) {
                signInPart.show()
            } else {
                multiLoginPart.show()
            }
            return true
        }

        // From sign-in, back returns to the multi login part; once this check fails, no part that
        // back can leave is visible, so the method returns false.
        if(signInPart.isShow()) {
            signInPart.hide()
            multiLoginPart.show()
            return true
        }

        return false
    }

    @Suppress("NestedBlockDepth", "ThrowingInternalException", "UnsafeCallOnNullableType")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // getSignedInAccountFromIntent wraps the returned intent in a task that is already
        // complete, so getResult can read it at once without a listener.
        if (requestCode == GOOGLE_RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            // getResult throws the ApiException of a failed task, which sends control to the
            // catch; a null account leaves both delegate methods uncalled.
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)

                account?.run {
                    Log.d(TAG, "用google sdk登入, 取得用戶資訊 ==> displayName = ${this.displayName}, email = ${this.email}, " +
                            "familyName = ${this.familyName}, givenName = ${this.givenName}, id = ${this.id}, " +
                            "photoUrl = ${this.photoUrl}, isExpired = ${this.isExpired}")
                    // The Firebase exchange reports the final outcome asynchronously through the
                    // delegate.
                    firebaseAuthWithGoogle(this)
                }
            } catch (e: ApiException) {
                // The toast is skipped while the activity is finishing, but onSignInFail is still
                // called.
                if (!activity.isFinishing){
                    Toast.makeText(activity,
                        "Google sign in failure ${e.message}", Toast.LENGTH_LONG).show()
                }
                // Google Sign In failed, update UI appropriately
                delegate.onSignInFail()
            }

            // Cleared after success or failure, so isShow stops counting the multi login part as
            // busy; this happens before the Firebase exchange started above has finished.
            isGoogle = false
        }

        // Every result is forwarded, Google's included, so the Facebook callback registered in
        // signInByFb gets its login outcome through this path.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * init Layout, View binding and other paramters.
     */
    fun init() {
        // The binding is inflated with no parent and attachToRoot false, so nothing appears until
        // show or CheckVerificationEmail adds the root to drawerLayout.
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LoginNewPageBinding.inflate(inflater, null, false)

        // Consume clicks so they don't reach the views underneath
        binding.root.setOnClickListener {}

        /**
         * Configure Google Sign In
         */
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // requestIdToken in the options above is what makes idToken available on the account that
        // firebaseAuthWithGoogle turns into a Firebase credential.
        googleSignInClient = GoogleSignIn.getClient(activity, gso)
        /**
         * [End] Configure Google Sign In
         */

        /**
         * SignInByFacebook
         */
        callbackManager = CallbackManager.Factory.create()
        /**
         * [End] SignInByFacebook
         */

        /**
         * Init Parts
         */
        multiLoginPart = MultiLoginPart(activity,
            binding.loginNewMultiPart, multiLoginPartDelegate,
            binding.root.findViewById<ConstraintLayout>(R.id.loginLayout), cbCreateAcct)
        // findView is called on each part right after it is constructed, and before init returns,
        // so every part is set up before show can display it.
        multiLoginPart.findView()

        // SignInPart receives phoneCallbacks, whose onCodeSent and onVerificationCompleted then
        // drive the rest of the phone flow in this class.
        signInPart = SignInPart(activity, binding.loginNewSignInPart, signInPartDelegate, phoneCallbacks)
        signInPart.findView()

        verificationEmailPart = VerificationEmailPart(activity, binding.loginNewVerifyEmail.root, verificationEmailPartDelegate)
        verificationEmailPart.findView()

        verificationCodePart = VerificationCodePart(activity, binding.loginNewVerifyMobile, verificationCodePartDelegate)
        verificationCodePart.findView()

        forgetPwdPart = ForgetPwdPart(activity, binding.loginNewForgetPwd, forgetPwdPartDelegate)
        forgetPwdPart.findView()

        checkYourEmailPart = CheckYourEmailPart(activity, binding.loginNewCheckEmail, checkYourEmailPartDelegate)
        checkYourEmailPart.findView()

        signUpPart = SignUpPart(activity, binding.loginNewSignUp.root, signUpPartDelegate)
        signUpPart.findView()
    }

    /**
     * Acts only when a Firebase user is signed in and no part other than the multi login part is
     * visible. It reloads the user so the verification flags are current, then scans the provider
     * entries of a user who has an email and is unverified; the first unverified email/password
     * entry attaches the overlay and shows the verification email part with that entry's email.
     * Verified users and users without an email are left alone.
     */
    fun CheckVerificationEmail() {
        if(ViApplication.auth.currentUser != null) {
            if(!isShow()) {
                val user = ViApplication.auth.currentUser
                user?.reload()!!.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val currentUser = ViApplication.auth.currentUser

                        // if your email has not been verified show the verification email part
                        if (currentUser != null && !TextUtils.isEmpty(currentUser.email) &&
                            !currentUser.isEmailVerified) {
                            for(profile in currentUser.providerData) {
                                val displayName = profile.displayName
                                val email = profile.email
                                val phoneNumber = profile.phoneNumber
                                val isEmailVerified = profile.isEmailVerified
                                val photoUrl = profile.photoUrl
                                val uid = profile.uid
                                val providerId = profile.providerId

                                Log.d(TAG, "displayName=$displayName, email=$email, " +
                                        "phoneNumber=$phoneNumber, isEmailVerified=$isEmailVerified, photoUrl=$photoUrl, uid=$uid, providerId=$providerId")

                                // only an unverified email/password account needs the verification part
                                if(EmailAuthProvider.PROVIDER_ID.equals(providerId, true) && !isEmailVerified) {
                                    // Remove then add, as in show, so the root has one parent and
                                    // sits on top; parts other than multi login are already hidden
                                    // because isShow returned false.
                                    drawerLayout.removeView(binding.root)
                                    drawerLayout.addView(binding.root)
                                    verificationEmailPart.show(email.toString())
                                    // Returning from the listener lambda ends the scan at the
                                    // first matching entry, so the part is shown once.
                                    return@addOnCompleteListener
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Multi Sign in part, Sign in with Google
     */
    private var isGoogle = false

    /**
     * isGoogle is set before launching, so isShow keeps reporting the overlay as busy while the
     * Google account picker covers it; onActivityResult clears the flag.
     */
    private fun signInByGoogle() {
        isGoogle = true
        val signInIntent = googleSignInClient?.signInIntent
        activity.startActivityForResult(signInIntent, GOOGLE_RC_SIGN_IN)
    }

    /**
     * Exchanges the Google ID token for a Firebase credential, passing null as the access token,
     * then signs in. The listener is bound to activity, so it is dropped if the activity stops
     * before the task finishes. Only a non-null current user leads to onSignInSuccess.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Google Sign In was successful, authenticate with Firebase
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)

        ViApplication.auth.signInWithCredential(credential)
            .addOnCompleteListener(activity
            ) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "[use google] signInWithCredential:success")
                    val user = ViApplication.auth.currentUser

                    if(user != null) {
                        val email = user.email
                        val phoneNumber = user.phoneNumber
                        val isEmailVerified = user.isEmailVerified
                        val isAnonymous = user.isAnonymous
                        val photoUrl = user.photoUrl
                        val uid = user.uid
                        val providerID = user.providerId

                        // Name, email address, and profile photo Url
                        val name = user.displayName

                        Log.d(TAG, "[firebase auth(google)] user data : email=$email, displayName=$name, " +
                                "phoneNumber=$phoneNumber, uid=$uid, providerId=$providerID, isEmailVerified=$isEmailVerified, " +
                                "isAnonymous=$isAnonymous, photoUrl=$photoUrl")

                        delegate.onSignInSuccess()
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "[firebase auth(google)]signInWithCredential:failure", task.exception)
                    // Failure reaches the delegate even when the toast is skipped for a finishing
                    // activity.
                    if (!activity.isFinishing){
                        Toast.makeText(activity,
                            "[fireBase auth(google)] Authentication failure. msg=${task.exception?.message}", Toast.LENGTH_LONG).show()
                    }
                    delegate.onSignInFail()
                }
            }
    }
    /**
     * [End] multiLoginPart, Google Signin
     */

    /**
     * MultiLoginPart, Sign in w/ Facebook
     */
    @Suppress("DEPRECATION")
    private var isFacebook = false

    /**
     * Opens the Facebook login screen asking for public_profile and email, then registers a
     * callback on callbackManager; the login result arrives when onActivityResult forwards to
     * callbackManager. Each of the three outcomes clears isFacebook, and only success goes on to
     * the Firebase exchange.
     */
    @Suppress("DEPRECATION")
    private fun signInByFb() {
        isFacebook = true
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(callbackManager, object: FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                Timber.d("onSuccess")
                handleFacebookAccessToken(result.accessToken)
                // Cleared right after starting the Firebase exchange, which is still running at
                // this point.
                isFacebook = false
            }

            override fun onCancel() {
                Timber.d("onCancel")
                delegate.onSignInFail()
                isFacebook = false
            }

            override fun onError(error: FacebookException) {
                Timber.d("onError: ${error.message}")
                delegate.onSignInFail()
                isFacebook = false
            }
        })
    }

    /**
     * Turns the Facebook access token string into a Firebase credential and signs in. These
     * listeners are not bound to activity, and a success with a null user calls neither delegate
     * method.
     */
    @Suppress("DEPRECATION")
    private fun handleFacebookAccessToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)

        ViApplication.auth.signInWithCredential(credential)
            .addOnSuccessListener { authResult ->
                if(authResult.user != null) {
                    delegate.onSignInSuccess()
                }
            }
            .addOnFailureListener {
                if (!activity.isFinishing){
                    Toast.makeText(activity,
                        it.message.toString(), Toast.LENGTH_LONG).show()
                }
                delegate.onSignInFail()
            }
    }
    /**
     * [End] MultiLoginPart, Sign in w/ Facebook
     */

    /**
     * SignInPart, Event-MultiLoginPart
     */
    private val multiLoginPartDelegate = object : MultiLoginPartDelegate {
        // Opens the email and phone sign-in part; the multi login part is not hidden here.
        override fun onShowSignInPart() {
            signInPart.show()
        }

        // Guest access signs in anonymously. On success the new anonymous user is logged and
        // reported through onSignInSuccess like any other sign-in; on failure the exception text
        // is toasted and onSignInFail is called.
        override fun onShowSignWithGeust() {
            ViApplication.auth.signInAnonymously()
                .addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.d(TAG, "signInAnonymously:success")
                        val user = ViApplication.auth.currentUser
                        if(user != null) {
                            val email = user.email
                            val phoneNumber = user.phoneNumber
                            val isEmailVerified = user.isEmailVerified
                            val isAnonymous = user.isAnonymous
                            val photoUrl = user.photoUrl
                            val uid = user.uid
                            val providerID = user.providerId

                            Log.d(TAG, "[firebase auth(Anonymous] user data : email=$email, " +
                                    "displayName=${user.displayName}, " +
                                    "phoneNumber=$phoneNumber, uid=$uid, providerId=$providerID, " +
                                    "isEmailVerified=$isEmailVerified, " +
                                    "isAnonymous=$isAnonymous, " +
                                    "photoUrl=$photoUrl")

                            delegate.onSignInSuccess()
                        }
                    } else {
                        // If sign in fails, display a message to the user.
                        Log.w(TAG, "signInAnonymously:failure", task.exception)
                        Toast.makeText(activity, "onShowSignWithGeust: ${task.exception}",
                            Toast.LENGTH_SHORT).show()
                        delegate.onSignInFail()
                    }
                }
        }

        // Records that sign-up was opened from the multi login part, so back from sign-up returns
        // there.
        override fun onShowSignUp() {
            signUpPartDelegate.setSignInPart(false)
            signUpPart.show()
        }

        override fun onSignInByGoogle() {
            signInByGoogle()
        }

        override fun onSignInByFb() {
            signInByFb()
        }

        override fun onSignInByApple() {
            signInByApple()
        }
    }
    /**
     * [End] SignInPart, Event-MultiLoginPart
     */

    /**
     * SignInPart, Event-SignInPartDelegate
     */
    private val signInPartDelegate = object : SignInPartDelegate {
        // Routed to signInWithEmailAndPassword, which for an unverified email shows the
        // verification email part instead of reporting success.
        override fun onSignInWithEmailAndPassword(userEmail: String, userPassword: String) {
            signInWithEmailAndPassword(userEmail, userPassword)
        }

        override fun onShowSignUpPart() {
            // Records that sign-up was opened from the sign-in part, so onBackPressed returns to
            // it.
            signUpPartDelegate.setSignInPart(true)
            signUpPart.show()
        }

        override fun onShowForgetPwdPart() {
            forgetPwdPart.show()
        }

        override fun onShowMultiLoginPart() {
            multiLoginPart.show()
        }

        // Shows the code part and records the number, because onCodeSent later shows the code part
        // again with the value kept in phone.
        override fun onShowVerificationCodePart(phoneNumber: String) {
            verificationCodePart.show(phoneNumber)

            phone = phoneNumber //save the phoneNumber record
        }
    }
    /**
     * [End] SignInPart, Event-SignInPartDelegate
     */

    /**
     * Sign up with Email and Password
     */
    private fun createUserWithEmailAndPassword(email: String, password: String) {
        // Creates the account and checks its verification flag. An unverified new account gets a
        // verification email and moves from the sign-up part to the verification email part; a
        // verified one is reported as signed in at once. The part switch does not wait for the
        // email task, whose outcome only toasts or logs.
        ViApplication.auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "signUpWithEmail:success")
                    val user = ViApplication.auth.currentUser

                    if(user != null) {
                        val emailAddress = user.email
                        val phoneNumber = user.phoneNumber
                        val isEmailVerified = user.isEmailVerified
                        val isAnonymous = user.isAnonymous
                        val photoUrl = user.photoUrl
                        val uid = user.uid
                        val providerID = user.providerId

                        // Name, email address, and profile photo Url
                        val name = user.displayName

                        Log.d(
                            TAG,
                            "[signUpWithEmail] user data : email=$emailAddress, displayName=$name, " +
                                    "phoneNumber=$phoneNumber, " +
                                    "uid=$uid, providerId=$providerID, " +
                                    "isEmailVerified=$isEmailVerified, " +
                                    "isAnonymous=$isAnonymous, " +
                                    "photoUrl=$photoUrl"
                        )

                        var needToVerification = false

                        // needToVerification is true exactly when isEmailVerified is false; for
                        // example, a fresh account with isEmailVerified false sets it true and
                        // takes the verification branch below.
                        if (isEmailVerified == false) {
                            needToVerification = true
                        }

                        if (needToVerification) {
                            // 當註冊成功且需要驗證的時候才會寄送驗證信
                            user.sendEmailVerification()
                                .addOnCompleteListener(activity) { task ->
                                    if (task.isSuccessful) {
                                        Toast.makeText(activity, R.string.verification_email_has_been_sent, Toast.LENGTH_LONG).show()
                                    } else {
                                        Log.e(TAG, "sendEmailVerification failed!")
                                    }
                                }

                            // The swap happens right away; from here the verification email part's
                            // resend and confirm actions decide what comes next.
                            signUpPart.hide()
                            verificationEmailPart.show(user.email.toString())
                        } else {
                            delegate.onSignInSuccess()
                        }
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signUpWithEmail:failure", task.exception)
                    // The exception text is toasted unless the activity is finishing, and
                    // onSignInFail is called either way.
                    if (!activity.isFinishing){
                        Toast.makeText(activity,
                            "createUserWithEmailAndPassword ${task.exception}",
                            Toast.LENGTH_LONG).show()
                    }
                    delegate.onSignInFail()
                }
            }
    }
    /**
     * [End] Sign up with Email and Password
     */

    /**
     * Sign in with Email and Password
     */
    private fun signInWithEmailAndPassword(email: String, password: String) {
        // Same flow as account creation, but starting from the sign-in part. Each sign-in with an
        // unverified email sends a new verification email and switches to the verification email
        // part while the user stays signed in, so onConfirmResult can reload them later. A
        // verified user goes straight to onSignInSuccess.
        ViApplication.auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "signInWithEmail:success")
                    val user = ViApplication.auth.currentUser
                    if(user != null) {
                        val emailAddress = user.email
                        val phoneNumber = user.phoneNumber
                        val isEmailVerified = user.isEmailVerified
                        val isAnonymous = user.isAnonymous
                        val photoUrl = user.photoUrl
                        val uid = user.uid
                        val providerID = user.providerId

                        // Name, email address, and profile photo Url
                        val name = user.displayName

                        Log.d(
                            TAG,
                            "[signInWithEmail] user data : email=$emailAddress, displayName=$name, " +
                                    "phoneNumber=$phoneNumber, " +
                                    "uid=$uid, providerId=$providerID, " +
                                    "isEmailVerified=$isEmailVerified, " +
                                    "isAnonymous=$isAnonymous, " +
                                    "photoUrl=$photoUrl"
                        )

                        // 當登入成功且需要驗證的時候才會寄送驗證信
                        if (isEmailVerified == false) {
                            user.sendEmailVerification()
                                .addOnCompleteListener(activity) { task ->
                                    if (task.isSuccessful) {
                                        Toast.makeText(activity, R.string.verification_email_has_been_sent, Toast.LENGTH_LONG).show()
                                    } else {
                                        Log.e(TAG, "sendEmailVerification failed!")
                                    }
                                }

                            signInPart.hide()
                            // The user's email is passed through toString, so a null email is
                            // shown as the text "null".
                            verificationEmailPart.show(user.email.toString())
                        } else {
                            delegate.onSignInSuccess()
                        }
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithEmail:failure", task.exception)
                    if (!activity.isFinishing){
                        // Failure shows a fixed string resource rather than the exception text.
                        Toast.makeText(activity, R.string.message_sign_in_warning,
                            Toast.LENGTH_LONG).show()
                    }
                    delegate.onSignInFail()
                }
            }
    }
    /**
     * [End] Sign in with Email and Password
     */

    /**
     * Event-VerificationEmailPartDelegate, Email resend, Confirm result
     */
    private val verificationEmailPartDelegate = object : VerificationEmailPartDelegate {
        override fun onShowSignInPart() {
            signInPart.show()
        }

        // Resends to the user currently signed in; when nobody is signed in, the ?. chain does
        // nothing and no message appears.
        override fun onReSentConfirmationMail() {
            ViApplication.auth.currentUser?.
            sendEmailVerification()
                ?.addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // 寄送驗證信
                    Toast.makeText(activity, activity.getString(R.string.verification_email_has_been_sent),
                        Toast.LENGTH_LONG).show()
                } else {
                    Log.e(TAG, "sendEmailVerification failed!")
                }
            }
        }

        // Reloads the user so isEmailVerified reflects a link clicked elsewhere. Verified leads to
        // onSignInSuccess; still unverified only shows a hint and keeps the part open; a failed
        // reload shows the error and calls onSignInFail. With no signed-in user nothing happens.
        override fun onConfirmResult() {
            val user = ViApplication.auth.currentUser
            if (user != null) {
                user.reload().addOnCompleteListener { reloading ->
                    if(reloading.isSuccessful) {
                        Log.d(TAG, "signInWithEmail:success")
                        val user = ViApplication.auth.currentUser
                        if (user != null) {
                            if (user.isEmailVerified) {
                                delegate.onSignInSuccess()
                            } else if(!activity.isFinishing) {
                                Toast.makeText(activity,
                                    activity.getString(R.string.verification_click_verify_link),
                                    Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        Log.w(TAG, "reload failure", reloading.exception)
                        if (!activity.isFinishing) {
                            Toast.makeText(activity,
                                "reload failure ${reloading.exception?.message}",
                                Toast.LENGTH_LONG).show()
                        }
                        delegate.onSignInFail()
                    }
                }
            }
        }
    }
    /**
     * [End] Email resend, Confirm result
     */

    /**
     * Sign in with Phone & verification mobile
     */
    private val verificationCodePartDelegate = object : VerificationCodePartDelegate {
        override fun onShowSignInPart() {
            signInPart.show()
        }

        // Pairs the typed code with the ID that onCodeSent saved.
        override fun onVerifyPhoneNumberWithCode(code: String) {
            verifyPhoneNumberWithCode(storedVerificationId, code)
        }
    }
    /**
     * [end] Sign in with Phone & verification mobile
     */

    /**
     * Sign in with Phone & verification mobile, verifyPhoneNumberWithCode
     */
    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        // Any exception thrown while building the credential or starting sign-in is reported as
        // onSignInFail instead of propagating to the part.
        try {
            val credential = PhoneAuthProvider.getCredential(verificationId, code)
            signInWithPhoneAuthCredential(credential)
        } catch (e: Exception) {
            delegate.onSignInFail()
        }
    }
    /**
     * [End] Sign in with Phone & verification mobile, verifyPhoneNumberWithCode
     */

    /**
     * Sign in with Phone & verification mobile, signInWithPhoneAuthCredential
     */
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // Shared end point of both phone paths, automatic verification and typed code. The user is
        // read from the task result only for logging; onSignInSuccess is called after any
        // successful task, since the call sits outside the null check.
        ViApplication.auth.signInWithCredential(credential)
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "[Phone]signInWithCredential:success")
                    val user = task.result?.user
                    if(user != null) {
                        val emailAddress = user.email
                        val phoneNumber = user.phoneNumber
                        val isEmailVerified = user.isEmailVerified
                        val isAnonymous = user.isAnonymous
                        val photoUrl = user.photoUrl
                        val uid = user.uid
                        val providerID = user.providerId

                        // Name, email address, and profile photo Url
                        val name = user.displayName

                        Log.d(
                            TAG,
                            "[signUpWithPhone] user data : email=$emailAddress, displayName=$name, " +
                                    "phoneNumber=$phoneNumber, " +
                                    "uid=$uid, providerId=$providerID, " +
                                    "isEmailVerified=$isEmailVerified, " +
                                    "isAnonymous=$isAnonymous, " +
                                    "photoUrl=$photoUrl"
                        )
                    }

                    delegate.onSignInSuccess()
                } else {
                    // Sign in failed, display a message and update the UI
                    Log.w(TAG, "[Phone]signInWithCredential:failure", task.exception)
                    // Unlike most failures here, this toast is shown without checking isFinishing.
                    Toast.makeText(activity,
                        "[Phone]signInWithCredential:failure ${task.exception}",
                        Toast.LENGTH_LONG).show()
                    delegate.onSignInFail()
                }
            }
    }
    /**
     * [End] Sign in with Phone & verification mobile, signInWithPhoneAuthCredential
     */

    /**
     * Forget Password Part, Event
     */
    private val forgetPwdPartDelegate = object : ForgetPwdPartDelegate {
        override fun onShowSignInPart() {
            signInPart.show()
        }

        // On success the forget password part gives way to the check-your-email part with the same
        // address; on failure the part stays and the exception is toasted.
        override fun OnSendPasswordResetEmail(emailAddress: String) {
            ViApplication.auth.sendPasswordResetEmail(emailAddress)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(TAG, "reset password of Email sent.")
                        forgetPwdPart.hide()
                        checkYourEmailPart.show(emailAddress)
                    } else {
                        Log.d(TAG, "reset password of Email sent==>fail")
                        Toast.makeText(activity,
                            "OnSendPasswordResetEmail ${task.exception}",
                            Toast.LENGTH_LONG).show()
                    }
                }
        }
    }
    /**
     * [End] Forget Password, Event
     */

    /**
     * CheckYourEmail Password Part, Event
     */
    private val checkYourEmailPartDelegate = object : CheckYourEmailPartDelegate {
        override fun onShowSignInPart() {
            signInPart.show()
        }

        override fun onShowForgetPwdPart() {
            forgetPwdPart.show()
        }

        // Resends the reset email to the given address; a null email becomes the text "null"
        // through toString. Success only toasts and failure only logs, so the view does not
        // change.
        override fun onSendPasswordResetEmail(email: String?) {
            ViApplication.auth.sendPasswordResetEmail(email.toString())
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(TAG, "reset password of Email sent.")
                        Toast.makeText(activity, R.string.verification_email_has_been_sent, Toast.LENGTH_LONG).show()
                    } else {
                        Log.d(TAG, "reset password of Email sent==>fail")
                    }
                }
        }
    }
    /**
     * [End] CheckYourEmail, Event
     */

    /**
     * Event-Sign up
     */
    private val signUpPartDelegate = object : SignUpPartDelegate {
        // Whether the sign up part was opened from the sign in part
        private var fromSignInPart = false

        override fun onShowSignInPart() {
            signInPart.show()
        }

        override fun onShowMultiSingInPart() {
            multiLoginPart.show()
        }

        // Read by onBackPressed to choose between sign-in and multi login as the screen behind
        // sign-up.
        override fun isSignInPart(): Boolean {
            return fromSignInPart
        }

        // Written by the multi login and sign-in delegates just before each shows the sign-up
        // part, so the value always matches the most recent opener.
        override fun setSignInPart(isSignInPart: Boolean) {
            fromSignInPart = isSignInPart
        }

        override fun onCreateUserWithEmailAndPassword(email: String, password: String) {
            createUserWithEmailAndPassword(email, password)
        }
    }
    /**
     * [End] Sign up
     */

    /**
     * Apple sign in
     */
    @Suppress("LabeledExpression")
    private fun signInByApple() {
        // Builds an OAuth provider for the given provider ID. If Firebase still holds a pending
        // result from an earlier provider sign-in, that result is awaited and the method returns
        // without starting a second flow; otherwise a new flow starts from activity. Both paths
        // report success only for a non-null user and report any failure through onSignInFail.
        val provider = OAuthProvider.newBuilder("apple.com")
        val pending = ViApplication.auth.pendingAuthResult

        if(pending != null) {
            pending.addOnSuccessListener { authResult ->
                Log.d(TAG, "[apple] pendingAuthResult:success")
                if(authResult.user != null) {
                    delegate.onSignInSuccess()
                }
            }.addOnFailureListener { e ->
                if (!activity.isFinishing) {
                    Toast.makeText(activity,"[apple] pendingAuthResult:failure >>> msg=${e.message}",
                        Toast.LENGTH_LONG).show()
                }
                delegate.onSignInFail()
            }

            return
        }

        // The provider flow delivers its result to these listeners, not through onActivityResult,
        // so it needs no request code here.
        ViApplication.auth
            .startActivityForSignInWithProvider(activity, provider.build())
            .addOnSuccessListener { authResult ->
                Log.d(TAG, "[apple] SignInWithProvider:success")

                if(authResult.user != null) {
                    delegate.onSignInSuccess()
                }
            }
            .addOnFailureListener { e ->
                if (!activity.isFinishing) {
                    Toast.makeText(activity,"[apple] SignInWithProvider:failure >>> msg=${e.message}",
                        Toast.LENGTH_LONG).show()
                }
                delegate.onSignInFail()
            }
    }
    /**
     * [End] Apple sign in
     */
}
