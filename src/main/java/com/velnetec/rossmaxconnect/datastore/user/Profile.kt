/*
 * Holds one user's profile, with defaults from the no-argument constructor or fields read from a
 * Firestore snapshot, plus a UserRegistry whose displayName tracks the username. The two flags
 * record whether reading succeeded. toHashMap writes the keys the snapshot constructor reads,
 * while toString also nests the registry.
 */
package com.velnetec.rossmaxconnect.datastore.user

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.vital.IHashMap
import com.velnetec.rossmaxconnect.utils.VitalUtil
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

class Profile : IHashMap {
    /**
     * Both constructors set this to the current date minus 40 years.
     */
    val initBirth = Calendar.getInstance()
    private var _username: String = ""
    var username: String
        get() = _username
        set(value) {
            _username = value
            // Keeps the registry's display name equal to the username, including during the
            // snapshot constructor.
            userRegistry.displayName = value
        }

    var email: String = ""

    var mobile: String = ""

    var birthday: Timestamp? = null

    var sex: String = "female"

    var height: Float = 170f

    var regionShortCode = ""

    /**
     * Built from a null snapshot, so its constructor catches the failure and keeps its defaults:
     * empty ids and name, created at construction time.
     */
    var userRegistry: UserRegistry = UserRegistry(null)

    private var  _isWizardFinished = false
    val isWizardFinished get() = _isWizardFinished

    private var _isEmptyProfile = true
    val isEmptyProfile get() = _isEmptyProfile

    constructor() {
        initBirth.add(Calendar.YEAR, -40)
        _isWizardFinished = true
        _isEmptyProfile = false
    }

    constructor(docSnapshot: DocumentSnapshot?) {
        initBirth.add(Calendar.YEAR, -40)
        try {
            // A null snapshot makes every read null, so fields take their fallbacks and the
            // profile still counts as finished and non-empty.
            username = docSnapshot?.get("username") as String? ?: ""
            email = docSnapshot?.get("email") as String? ?: ""
            mobile = docSnapshot?.get("mobile") as String? ?: ""
            birthday = docSnapshot?.get("birthday") as Timestamp?
            sex = docSnapshot?.get("sex") as String? ?: ""
            // A height stored as a whole number comes back as Long and fails this cast, jumping to
            // the catch with earlier fields already assigned.
            height = (docSnapshot?.get("height") as Double?)?.toFloat() ?: 170f
            regionShortCode = if (docSnapshot?.contains("regionShortCode") == true) {
                docSnapshot.get("regionShortCode") as String? ?: ""
            } else ""
            _isWizardFinished = true
            _isEmptyProfile = false
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Fall back to keeping only the public id when the profile fields can't be read
            try {
                // If this also fails, the profile stays empty and the wizard unfinished.
                userRegistry.publicId = docSnapshot!!.get("publicId") as String
                _isEmptyProfile = false

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * A birthday of 5 March 1984 formats as Mar 05, 1984 in an English locale; no birthday or a
     * formatting error gives an empty string.
     */
    val displayBirthday: String get() {
        try {
            birthday?.let {
                SimpleDateFormat(BIRTHDAY_FORMAT, ViApplication.locale).format(it.toDate())
                    ?.let {
                        return it
                    }
            }
        } catch (ex: Exception) {
        }
        return ""

    }

    fun getDisplaySex(): String {
        return if (sex == "male") ViApplication.self.getText(R.string.profile_male).toString() else ViApplication.self.getText(R.string.profile_female).toString()
    }

    fun getDisplayHeight(): String {
        return VitalUtil.genHeight(height).toString()
    }

    override fun toHashMap(): HashMap<String, Any?> {
        val hash = HashMap<String, Any?>()
        hash["username"] = username
        hash["email"] = email
        hash["mobile"] = mobile
        hash["birthday"] = birthday
        hash["sex"] = sex
        hash["height"] = height
        hash["regionShortCode"] = regionShortCode
        return hash
    }

    override fun toString(): String {
        val json = JSONObject()
        json.put("username", username)
            .put("mobile", mobile)
            .put("email", email)
            .put("birthday", birthday)
            .put("sex", sex)
            .put("height", height)
            .put(
                "userRegistry",
                JSONObject(userRegistry.toString())
            ).put("regionShortCode", regionShortCode)
        return json.toString()
    }

    companion object {
        const val BIRTHDAY_FORMAT = "MMM dd, yyyy"
    }
}
