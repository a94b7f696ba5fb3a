/*
 * Tests following friends, answering requests, QR codes and invitation links by driving
 * MainAdvActivity under Robolectric with accounts made through AppSession. AppSession signs
 * accounts up, switches the signed-in user, launches the activity and lets the main looper settle
 * after each click; each step that changes the screen settles before the next one reads it.
 * CaringTest builds on that: sendRequest signs in as me and sends a request by public ID or QR
 * image, follow then signs in as the friend and answers it, and the assertions read followings,
 * followers and requests back through DataManager queries.
 */
package com.velnetec.rossmaxconnect.caring

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.lormetro.vuioht.SdkForScreens
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SplashActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.caring.QRCodeFragment
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.caring.AppSession.click
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.FirestoreUtil
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.invitation.DeepLinkUtil
import com.velnetec.rossmaxconnect.datastore.invitation.InvitationUserRegistry
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.fragment.caring.CaringHealthFragment
import com.velnetec.rossmaxconnect.login.NewAccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Accounts made through the app's sign-up (e-mail verified), and MainAdvActivity opened for them. */
object AppSession {
    /**
     * Keeps the e-mail for later sign-ins and the UserRegistry read back for the new uid.
     */
    class Account(val email: String, val registry: UserRegistry)

    /**
     * Idles the main looper 40 times with 10 ms sleeps in between, about 400 ms, so work finishing
     * off the main thread can post results that then run.
     */
    fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    fun signUp(): Account {
        val email = "c${System.nanoTime()}@example.com"
        // signIn later signs in with the password secret12, so the account must have been created
        // with it.
        val uid = NewAccountTest.verifiedAccount(email)
        // result turns the callback query into a pair whose second part is the registry; !! fails
        // the test if none came back.
        return Account(email, HealthScreens.result<UserRegistry> { DataManager.queryUserRegistryByUserId(uid, it) }.second!!)
    }

    fun signIn(account: Account) {
        // Signs out first so the following sign-in replaces whoever is signed in.
        ViApplication.auth.signOut()
        ViApplication.auth.signInWithEmailAndPassword(account.email, "secret12")
        settle()
    }

    fun launch(intent: Intent? = null): MainAdvActivity =
        Robolectric.buildActivity(MainAdvActivity::class.java, intent).setup().get().also { settle() }

    /**
     * An extension on MainAdvActivity so tests can write click(id) inside an apply block on the
     * activity.
     */
    fun MainAdvActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Needs a latest dialog with the standard message view; otherwise findViewById returns null
     * and the call throws.
     */
    fun dialogMessage(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    fun clickDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        settle()
    }
}

@RunWith(RobolectricTestRunner::class)
class CaringTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Before
    fun sdk() = SdkForScreens.setUp(RuntimeEnvironment.getApplication())

    private fun caringTab(): MainAdvActivity = AppSession.launch().apply {
        // Selects the caring item in the bottom navigation, as a tap on it would.
        findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv).selectedItemId = R.id.navi_item_caring
        AppSession.settle()
    }

    private fun ids(query: (String, CloudStoreCallback<List<UserRegistry>>) -> Unit, uid: String) =
        HealthScreens.result<List<UserRegistry>> { query(uid, it) }.second!!.map { it.userId }

    private fun followingsOf(uid: String) = ids(DataManager::queryCaringFollowings, uid)

    /** The manage screen from the Caring tab's menu, on its followings tab or on its followers tab. */
    private fun manageScreen(followers: Boolean = false) = caringTab().apply {
        // performIdentifierAction runs the menu item's action without opening the menu.
        findViewById<Toolbar>(R.id.toolbar_main_adv).menu.performIdentifierAction(R.id.caring_manage, 0)
        AppSession.settle()
        if (followers) HealthScreens.current(this).requireView().findViewById<View>(R.id.textview_vi_tab_right).performClick()
    }

    /** Clicks the first button [id] in the list of the manage screen, which must be shown. */
    private fun MainAdvActivity.clickInList(id: Int) {
        // firstNotNullOf walks the list's rows and throws if none holds a view with that id.
        val button = HealthScreens.current(this).requireView().findViewById<RecyclerView>(R.id.recyclerview_caring).rows().firstNotNullOf { it.findViewById<View>(id) }
        // isShown also fails for a button present in the row but hidden.
        assertTrue(button.isShown)
        button.performClick()
        AppSession.settle()
    }

    /** Taps [link] in a browser: the system opens SplashActivity, which hands the link on to MainAdvActivity (the user has set up a region and birthday). */
    private fun followLink(link: Uri) {
        // merge adds region and birthday without overwriting the rest of the signed-in user's
        // document.
        FirebaseFirestore.getInstance().document("users/${ViApplication.auth.uid}").set(mapOf("regionShortCode" to "DE", "birthday" to Timestamp.now()), SetOptions.merge())
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks that the manifest routes a browsable VIEW of the link to SplashActivity.
        assertEquals(SplashActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val splash = NewAccountTest.splashPastTheVersionGate(view)
        // The activity that the splash starts next is launched with the intent it was given.
        AppSession.launch(shadowOf(splash).nextStartedActivity)
    }

    /** Picks from the gallery an image of a QR code of [text]. */
    private fun MainAdvActivity.pickQrImage(text: String) {
        // ZXing encodes the text as a 300 by 300 bit matrix; set bits become black and the rest
        // white in an RGB image, which is written out as PNG bytes.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        pickPicture(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** Picks from the gallery a picture whose file holds [bytes]. */
    private fun MainAdvActivity.pickPicture(bytes: ByteArray) {
        val uri = Uri.parse("content://media/external/images/media/1")
        // The fixed content URI is registered to open as a stream over [bytes].
        shadowOf(contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        click(R.id.mtv_load_photo)
        // Answers the gallery intent the app started with RESULT_OK and the URI, as a real picker
        // would.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        AppSession.settle()
    }

    /** I send a follow request to [friend] by public ID (or a QR image); the app then shows my manage screen. */
    private fun sendRequest(me: AppSession.Account, friend: AppSession.Account, byQrImage: Boolean = false): MainAdvActivity {
        AppSession.signIn(me)
        return caringTab().apply {
            click(R.id.mtv_caring_hint_button)
            if (byQrImage) pickQrImage(friend.registry.publicId) else {
                findViewById<EditText>(R.id.edittext_caring_add_friend_input).setText(friend.registry.publicId)
                click(R.id.imageview_caring_add_friend_search)
            }
            // Confirms the dialog that appears once the friend is found.
            AppSession.clickDialog(DialogInterface.BUTTON_POSITIVE)
        }
    }

    /** I send a follow request to [friend]; the friend answers it ([answer]: accept or reject) in the manage screen. */
    private fun follow(me: AppSession.Account, friend: AppSession.Account, byQrImage: Boolean = false, answer: Int = R.id.textview_item_caring_request_accept) {
        sendRequest(me, friend, byQrImage)
        AppSession.signIn(friend)
        // The friend opens the list from the hint button and taps accept or reject in the first
        // row that has it.
        caringTab().apply { click(R.id.mtv_caring_hint_button) }.clickInList(answer)
    }

    @Test
    fun addFriendByIdThenFriendAccepts() {
        val friend = AppSession.signUp()
        val me = AppSession.signUp()
        follow(me, friend)

        assertEquals(listOf(friend.registry.userId), followingsOf(me.registry.userId))
    }

    @Test
    fun addFriendByQrImageFromTheGallery() {
        val friend = AppSession.signUp()
        val me = AppSession.signUp()
        follow(me, friend, byQrImage = true)

        assertEquals(listOf(friend.registry.userId), followingsOf(me.registry.userId))
    }

    @Test
    fun aPictureThatIsNoImageAsksToScanAgain() {
        // As on a device, a file that is no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        AppSession.signUp()
        caringTab().apply {
            click(R.id.mtv_caring_hint_button)
            // The text bytes reach the app as the picked file.
            pickPicture("not an image".toByteArray())
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.caring_dialog_msg_scan_again), AppSession.dialogMessage())
    }

    @Test
    fun aSentRequestIsWithdrawnFromTheManageScreen() {
        val friend = AppSession.signUp()
        // The follow button on my pending request row withdraws it.
        sendRequest(AppSession.signUp(), friend).clickInList(R.id.textview_item_caring_follow_button)

        assertEquals(listOf<String>(), ids(DataManager::queryCaringInRequests, friend.registry.userId))
    }

    @Test
    fun theFriendRejectsTheRequest() {
        val friend = AppSession.signUp()
        val me = AppSession.signUp()
        follow(me, friend, answer = R.id.textview_item_caring_request_reject)

        assertEquals(listOf<String>(), followingsOf(me.registry.userId) + ids(DataManager::queryCaringOutRequests, me.registry.userId))
    }

    @Test
    fun iUnfollowTheFriendAndTheFriendStopsMeFollowing() {
        val friend = AppSession.signUp()
        val me = AppSession.signUp()
        // bothSides is evaluated at each assert; an empty list means the link is gone on my side
        // and on the friend's.
        val bothSides = { followingsOf(me.registry.userId) + ids(DataManager::queryCaringFollowers, friend.registry.userId) }
        follow(me, friend)
        AppSession.signIn(me)
        manageScreen().clickInList(R.id.textview_item_caring_follow_button)
        AppSession.clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf<String>(), bothSides())

        // Follows again so the second half starts linked.
        follow(me, friend)
        AppSession.signIn(friend)
        // This time the friend removes me from the followers tab.
        manageScreen(followers = true).clickInList(R.id.textview_item_caring_follow_button)
        AppSession.clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf<String>(), bothSides())
    }

    @Test
    fun followingListOpensTheFriendsDashboard() {
        val friend = AppSession.signUp()
        val me = AppSession.signUp()
        follow(me, friend)

        AppSession.signIn(me)
        val activity = caringTab()
        val row = HealthScreens.current(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view_caring).rows().single()
        // The single row shows the friend's display name.
        assertEquals(friend.registry.displayName, row.findViewById<TextView>(R.id.textview_caring_icare_name).text.toString())
        row.findViewById<View>(R.id.imageview_caring_icare_next).performClick()
        AppSession.settle()

        assertTrue(HealthScreens.current(activity) is CaringHealthFragment)
    }

    @Test
    fun myQrCodeCarriesAnInvitationLinkAndMyId() {
        val me = AppSession.signUp()
        with(AppSession) {
            val activity = caringTab()
            activity.click(R.id.mtv_caring_hint_button)
            activity.click(R.id.mtv_qr_code)
            // The QR code sheet is found by its fragment tag.
            val sheet = activity.supportFragmentManager.findFragmentByTag("QRCodeFragment") as QRCodeFragment
            val view = sheet.requireView()

            assertEquals(me.registry.publicId, view.findViewById<TextView>(R.id.mtv_qr_id).text.toString())
            val bitmap = (view.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
            // Copies out the shown bitmap's pixels so ZXing can decode the QR code back to its
            // text.
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            val link = Uri.parse(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text)
            // Only the host and a non-empty id parameter are checked, not the id's value.
            assertEquals("links.example", link.host)
            assertTrue(link.getQueryParameter("id")!!.isNotEmpty())
        }
    }

    @Test
    fun invitationLinkMakesMeFollowTheInviterOnceWithinItsDay() {
        val inviter = AppSession.signUp()
        // Creates an invitation for the inviter and turns it into a deep link; settle runs the
        // main-looper work left behind.
        val link = DeepLinkUtil.generateDeepLink(FirestoreUtil.createInvitation(InvitationUserRegistry.fromUserRegistry(inviter.registry)))
        AppSession.settle()
        val res = RuntimeEnvironment.getApplication().resources

        // The inviter is still signed in here, so following their own link brings the its-me
        // message.
        followLink(link)
        assertEquals(res.getString(R.string.caring_dialog_msg_its_me), AppSession.dialogMessage())

        // The new sign-up makes me the signed-in user.
        val me = AppSession.signUp()
        followLink(link)
        // The dialog names the inviter, and confirming it adds the inviter to my followings.
        assertEquals(res.getString(R.string.invitation_message, inviter.registry.displayName), AppSession.dialogMessage())
        AppSession.clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(inviter.registry.userId), followingsOf(me.registry.userId))

        // The same link used a second time reports it as expired.
        followLink(link)
        assertEquals(res.getString(R.string.invitation_expired), AppSession.dialogMessage())

        val lapsed = FirestoreUtil.createInvitation(InvitationUserRegistry.fromUserRegistry(inviter.registry))
        // A second invitation gets an expiredTime one second in the past, merged into its
        // document, so it is expired before it is ever used.
        FirebaseFirestore.getInstance().collection("invitations").document(lapsed)
            .set(mapOf("expiredTime" to Timestamp(Timestamp.now().seconds - 1, 0)), SetOptions.merge())
        followLink(DeepLinkUtil.generateDeepLink(lapsed))
        assertEquals(res.getString(R.string.invitation_expired), AppSession.dialogMessage())
    }
}
