/*
 * Exposes a user profile and its sign-in provider ids as LiveData for a data-bound profile screen.
 * The boolean flags are derived from providerIds, and the region name is re-read from a bundled
 * JSON asset each time profile gets a new value. Every click method forwards to one optional
 * ClickListener that the screen sets through setClickListener; until then clicks do nothing. Two
 * static binding adapters adjust the layout: one moves the logout button's top constraint, the
 * other shows or hides a field's edit icon.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class ProfileViewModel (context: Context) : ViewModel() {

    val profile = MutableLiveData<Profile>()
    val providerIds = MutableLiveData<List<String>>(emptyList())
    /**
     * Each flag is true when providerIds holds that exact provider string, and it updates whenever
     * providerIds is set.
     */
    val isPassword = providerIds.map { it.contains("password") }
    val isPhone = providerIds.map { it.contains("phone") }
    val isGoogle = providerIds.map { it.contains("google.com") }
    val isFacebook = providerIds.map { it.contains("facebook.com") }
    val isApple = providerIds.map { it.contains("apple.com") }
    // A user with no linked provider, or only the anonymous "firebase" one, is a guest
    val isGuest = providerIds.map { it.isEmpty() || (it.size == 1 && it[0] == "firebase") }

    val caringProfiles = MutableLiveData<MutableMap<String, Profile>>(mutableMapOf())

    // Looks up the localized region name, falling back to English
    val regionName: LiveData<String> = profile.map {
        // The string resource supplies the key that is looked up inside the region's JSON object,
        // so the result follows the app's current locale.
        val languageCode = context.getString(R.string.region_name_key)
        val sb = StringBuilder()
        // The whole asset is read line by line and joined without separators, then parsed again on
        // every profile update.
        context.assets.open("regionName.json").use { `is` ->
            BufferedReader(InputStreamReader(`is`, StandardCharsets.UTF_8)).use { reader ->
                var str: String?
                while (reader.readLine().also { str = it } != null) sb.append(str)
            }
        }
        val json = JSONObject(sb.toString())
        // Example: with regionShortCode "TW" and language key "zh", the result is
        // json["TW"]["zh"], or json["TW"]["en"] if "zh" is absent; if "TW" itself is missing, the
        // catch block throws as well.
        try {
            json.getJSONObject(it.regionShortCode).getString(languageCode)
        } catch (e: Exception) {
            json.getJSONObject(it.regionShortCode).getString("en")
        }
    }

    private var clickListener: ClickListener? = null

    fun getClickListener(): ClickListener? = clickListener
    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Each of these is a no-op while clickListener is null.
     */
    fun clickClearData() { clickListener?.onClearDataClicked() }
    fun clickDeleteAccount() { clickListener?.onDeleteAccountClicked() }
    fun clickLogout() { clickListener?.onLogoutClicked() }

    fun clickChangePassword() { clickListener?.onChangePasswordClicked() }
    fun clickEditName() { clickListener?.onEditNameClicked() }
    fun clickEditMobile() { clickListener?.onEditMobileClicked() }
    fun clickEditEmail() { clickListener?.onEditEmailClicked() }
    fun clickEditBirthday() { clickListener?.onEditBirthdayClicked() }
    fun clickEditSex() { clickListener?.onEditSexClicked() }
    fun clickEditHeight() { clickListener?.onEditHeightClicked() }
    fun clickEditRegion() { clickListener?.onEditRegionClicked() }

    interface ClickListener {
        fun onClearDataClicked()
        fun onDeleteAccountClicked()
        fun onLogoutClicked()

        fun onChangePasswordClicked()
        fun onEditNameClicked()
        fun onEditMobileClicked()
        fun onEditEmailClicked()
        fun onEditBirthdayClicked()
        fun onEditSexClicked()
        fun onEditHeightClicked()
        fun onEditRegionClicked()
    }

    companion object {
        /**
         * When password is true, the logout button's top attaches to the bottom of the
         * change-password field, otherwise to the account title; the view's parent must be a
         * ConstraintLayout or the cast throws.
         */
        @BindingAdapter("layout_constraintTop_toBottomOf")
        @JvmStatic
        fun setConstraintTopToBottomOf(view: View, password: Boolean) {
            val layout = view.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            // Cloning copies the layout's current constraints, so applyTo changes only this one
            // connection and leaves the rest in place.
            constraintSet.clone(layout)
            val id1 = if (password) R.id.profilefieldview_profile_chpwd else R.id.textview_profile_account_title
            val id2 = R.id.button_profile_account_logout
            constraintSet.connect(id2, ConstraintSet.TOP, id1, ConstraintSet.BOTTOM)
            constraintSet.applyTo(layout)
        }

        @BindingAdapter("editVisibility")
        @JvmStatic
        fun setEditVisibility(view: ProfileFieldView, visible: Boolean) {
            // INVISIBLE instead of GONE keeps the icon's space, so the field's layout does not
            // shift; a field without the icon is left untouched.
            view.findViewById<View>(R.id.imageview_profile_field_edit)?.also {
                it.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
