/*
 * Routes all vital, profile, caring and baby operations of the app through one process-wide object
 * to four store interfaces, each backed by a Firebase implementation built once at first use. Most
 * methods forward their arguments unchanged and leave result delivery to the store. Four methods
 * instead call HTTP endpoints under BASE_URL: each first forces a fresh ID token for the signed-in
 * user, then makes the request off the main thread and reports through
 * CloudStoreCallback.onCompleted(success, data, error). The only state these paths share with the
 * stores is the vital cache, which a successful bulk delete clears. When no user is signed in,
 * those four methods attach no listeners, so their callback is not invoked.
 */
package com.velnetec.rossmaxconnect.datastore

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.datastore.baby.BabyWeight
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.cloudstore.IBabyStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.ICareStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.IProfileStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.IVitalStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseBabyStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseCareStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseProfileStore
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseVitalStore
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.datastore.vital.Vital

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IBabyStore by forwarding each member to mBabyStore, so callers can treat DataManager
 * itself as a baby store.
 */
object DataManager :
    IBabyStore {

    /**
     * Holds one followed user's entry in the caring dashboard; each flag is read from the key of
     * the same name in the server's JSON, and measureTime stays at Timestamp(0, 0) when the entry
     * has no measureTime object.
     */
    class CaringVital(
        var bp: Boolean = false,
        var spo2: Boolean = false,
        var bg: Boolean = false,
        var wt: Boolean = false,
        var tp: Boolean = false,
        var measureTime: Timestamp = Timestamp(0, 0)
    )

    /**
     * The four stores are assigned only in init and never reassigned, so every call in the process
     * reaches the same instances, including the vital store's cache.
     */
    private val mVitalStore: IVitalStore
    private val mProfileStore: IProfileStore
    private val mCareStore: ICareStore
    private val mBabyStore: IBabyStore

    /**
     * Runs once, when the object is first touched; every store is the Firebase variant, and no
     * constructor takes another implementation.
     */
    init {
        mVitalStore = FirebaseVitalStore()
        mProfileStore = FirebaseProfileStore()
        mCareStore = FirebaseCareStore()
        mBabyStore = FirebaseBabyStore()
    }

    /**
     * Takes the uid from the signed-in user; the !! throws NullPointerException before the store
     * is reached when that uid is null.
     */
    fun insertVitalData(vital: Vital, callback: CloudStoreCallback<Vital>?) {
        mVitalStore.insertVitalData(ViApplication.auth.uid!!, vital, callback)
    }

    fun insertVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>?) {
        mVitalStore.insertVitalData(uid, vital, callback)
    }

    fun updateVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>) {
        mVitalStore.updateVitalData(uid, vital, callback)
    }

    /**
     * Forwards unchanged to the store's delete operation; removeVitalData below reaches a separate
     * store method with the same arguments.
     */
    fun deleteVitalData(uid: String, docId: String, callback: CloudStoreCallback<String>) {
        mVitalStore.deleteVitalData(uid, docId, callback)
    }

    fun removeVitalData(uid: String, docId: String, callback: CloudStoreCallback<String>) {
        mVitalStore.removeVitalData(uid, docId, callback)
    }

    /**
     * Clears only the vital store's cache; profile, caring and baby stores are untouched.
     */
    fun clearCache() {
        mVitalStore.clearCache()
    }

    /**
     * Deletes every measurement of the signed-in user on the server in three stages: force-refresh
     * the ID token, send a DELETE with that token as the access_token query parameter, then read a
     * JSON reply whose "success" flag becomes the callback's result. The callback's data is always
     * null.
     */
    fun clearAllVitalData(callback: CloudStoreCallback<Unit>) {
        ViApplication.auth.currentUser?.getIdToken(true).also { task ->
            task?.addOnSuccessListener { result ->

                val url = BASE_URL + "/cleanUserMeasurements?access_token=" + result.token
                // HttpsURLConnection blocks, so the request runs on a new plain thread, and the
                // callback is also invoked on that thread rather than the main one.
                Thread {
                    try {
                        val conn: HttpsURLConnection = URL(url).openConnection() as HttpsURLConnection
                        conn.connectTimeout = 5000 // 5 seconds to timeout
                        conn.requestMethod = "DELETE"
                        conn.doOutput = true

                        // begin the request with an empty body
                        val os = DataOutputStream(conn.outputStream)
                        // Flushing and closing the output stream sends the request with a
                        // zero-length body before the response is read.
                        os.flush()
                        os.close()

                        // The InputStream opens the network connection
                        // and returns its InputStream for reading
                        val br = BufferedReader(InputStreamReader(conn.inputStream))
                        // Only the first line of the reply is parsed. For an error status,
                        // conn.inputStream throws IOException, and a first line that is not a JSON
                        // object throws as well; both end in the catch block below as a failure
                        // carrying the exception.
                        val jsResult = JSONObject(br.readLine())
                        conn.inputStream.close()
                        conn.disconnect()

                        // getBoolean throws JSONException when the key is absent or not a boolean,
                        // which is also reported through the catch as a failure.
                        val success = jsResult.getBoolean("success")

                        if (success) {
                            // The local cache is dropped only after the server confirms the
                            // delete, so a failed request leaves cached vitals readable.
                            mVitalStore.clearCache()
                        }

                        callback.onCompleted(success, null, null)

                    } catch (e: Exception) {
                        callback.onCompleted(false, null, e)
                    }

                }.start()
            }?.addOnFailureListener {
                // A failed token refresh ends the call here and no request is sent.
                callback.onCompleted(false, null, it)
            }
        }
    }

    fun queryAllVitalData(
        uid: String,
        delDuplicatedData: Boolean,
        callback: CloudStoreCallback<Map<Vital.Type, List<Vital>>>
    ) {
        // delDuplicatedData is passed through untouched; what it changes is decided by the store.
        mVitalStore.queryAllVitalData(uid, delDuplicatedData, callback)
    }

    fun queryVitalData(
        uid: String,
        type: Vital.Type,
        callback: CloudStoreCallback<List<Vital>>
    ) {
        mVitalStore.queryVitalData(uid, type, callback)
    }

    fun updateProfileData(
        uid: String,
        profile: Profile,
        callback: CloudStoreCallback<Profile>
    ) {
        mProfileStore.updateProfileData(uid, profile, callback)
    }

    fun queryProfileData(uid: String, callback: CloudStoreCallback<Profile>) {
        mProfileStore.queryProfileData(uid, callback)
    }

    fun sendCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        mCareStore.sendCaringRequest(user, friend, callback)
    }

    fun withdrawCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        mCareStore.withdrawCaringRequest(user, friend, callback)
    }

    fun acceptCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        mCareStore.acceptCaringRequest(user, friend, callback)
    }

    fun rejectCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        mCareStore.rejectCaringRequest(user, friend, callback)
    }

    fun unfollowCaring(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        mCareStore.unfollowCaring(user, friend, callback)
    }

    fun stopFollower(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        // The public name differs from the store method it calls, stopCaringFollower.
        mCareStore.stopCaringFollower(user, friend, callback)
    }

    fun queryCaringFollowers(userId: String, callback: CloudStoreCallback<List<UserRegistry>>) {
        mCareStore.queryCaringFollowers(userId, callback)
    }

    fun queryCaringFollowings(userId: String, callback: CloudStoreCallback<List<UserRegistry>>) {
        mCareStore.queryCaringFollowings(userId, callback)
    }

    fun queryCaringInRequests(userId: String, callback: CloudStoreCallback<List<UserRegistry>>) {
        mCareStore.queryCaringInRequests(userId, callback)
    }

    fun queryCaringOutRequests(userId: String, callback: CloudStoreCallback<List<UserRegistry>>) {
        mCareStore.queryCaringOutRequests(userId, callback)
    }

    fun queryUserRegistryByUserId(uid: String, callback: CloudStoreCallback<UserRegistry>) {
        mProfileStore.queryUserRegistryByUserId(uid, callback)
    }

    fun queryUserRegistryByPublicId(publicId: String, callback: CloudStoreCallback<UserRegistry>) {
        mProfileStore.queryUserRegistryByPublicId(publicId, callback)
    }

    fun queryCaringDashboard(callback: CloudStoreCallback<Map<String, CaringVital>>) {
        // Fetches, for each user the signed-in user follows, which measurement kinds are present
        // and when the latest was taken. The token and the user's uid go as query parameters, and
        // the request runs through OkHttp's asynchronous enqueue.
        ViApplication.auth.currentUser?.getIdToken(true).also { task ->
            task?.addOnSuccessListener { result ->
                val url = (BASE_URL + "/friendzLastMeasurements").toHttpUrl().newBuilder()
                    .addQueryParameter("userId", ViApplication.auth.currentUser!!.uid)
                    .addQueryParameter("access_token", result.token)
                    .build()
                // A new OkHttpClient is built for each call, so connection pools are not shared
                // between calls.
                val client = OkHttpClient()
                val request = Request.Builder().url(url.toString()).build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {
                        val code = response.code
                        // string() reads the whole body and closes it. The body is read before the
                        // status check, so error bodies are consumed too.
                        val res = response.body!!.string()

                        if (code == 200) {
                            try {
                                // keyed by the followed user's id
                                val js = JSONObject(res)
                                val dashboard = HashMap<String, CaringVital>()
                                // For each top-level key, the matching object becomes one
                                // CaringVital. For example,
                                // {"u1":{"bp":true,"measureTime":{"_seconds":120,"_nanoseconds":5}}}
                                // yields dashboard["u1"] with bp true, the other four flags false
                                // (optBoolean's default), and measureTime Timestamp(120, 5). A
                                // value that is not an object makes getJSONObject throw into the
                                // catch.
                                for (userId in js.keys()) {
                                    val item = js.getJSONObject(userId)
                                    val vital = CaringVital()
                                    vital.bp = item.optBoolean("bp")
                                    vital.spo2 = item.optBoolean("spo2")
                                    vital.bg = item.optBoolean("bg")
                                    vital.wt = item.optBoolean("wt")
                                    vital.tp = item.optBoolean("tp")
                                    item.optJSONObject("measureTime")?.let {
                                        vital.measureTime = Timestamp(it.optLong("_seconds"), it.optInt("_nanoseconds"))
                                    }
                                    dashboard[userId] = vital
                                }
                                // Reports success with the map, which is empty when the server
                                // returns {}.
                                callback.onCompleted(true, dashboard, null)
                            } catch (e: JSONException) {
                                // A body that is not a JSON object of per-user objects
                                // reports failure with the exception.
                                callback.onCompleted(false, null, e)
                            }
                        } else {
                            // Any status other than 200 reports failure with both data and error
                            // null, so the status code is not passed on.
                            callback.onCompleted(false, null, null)
                        }
                    }

                    // OkHttp calls this on its own worker thread for network errors, and the
                    // callback runs there too.
                    override fun onFailure(call: Call, e: IOException) {
                        callback.onCompleted(false, null, e)
                    }
                })
            }?.addOnFailureListener {
                callback.onCompleted(false, null, it)
            }
        }
    }

    /**
     * Reads the signed-in user's region code from a path ending in the uid, using the same
     * token-then-OkHttp flow as the dashboard query.
     */
    fun getRegion(callback: CloudStoreCallback<String>) {
        ViApplication.auth.currentUser?.getIdToken(true).also { task ->
            task?.addOnSuccessListener { result ->
                val url = (BASE_URL + "/userRegion/" + ViApplication.auth.currentUser!!.uid).toHttpUrl()
                    .newBuilder()
                    .addQueryParameter("access_token", result.token)
                    .build()
                val client = OkHttpClient()
                val request = Request.Builder().url(url.toString()).build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {
                        val code = response.code
                        val res = response.body!!.string()

                        if (code == 200) {
                            try {
                                val js = JSONObject(res)
                                // A 200 reply without a "regionShortCode" key still reports
                                // success, with region left as the empty string.
                                var region = ""
                                if (js.has("regionShortCode")) region = js.getString("regionShortCode")
                                callback.onCompleted(true, region, null)
                            } catch (e: JSONException) {
                                // A body that is not a JSON object reports failure with
                                // the exception.
                                callback.onCompleted(false, null, e)
                            }
                        } else {
                            // On a non-200 status the code is sent as the data string, so a 404
                            // reply gives onCompleted(false, "404", null).
                            callback.onCompleted(false, code.toString(), null)
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        callback.onCompleted(false, null, e)
                    }
                })
            }?.addOnFailureListener {
                callback.onCompleted(false, null, it)
            }
        }
    }

    /**
     * Stores the user's region on the server with a POST. The uid, region and token are sent
     * twice: once as query parameters on the URL and once as a form-encoded body.
     */
    fun setRegion(region: String, callback: CloudStoreCallback<Int>) {
        ViApplication.auth.currentUser?.getIdToken(true).also { task ->
            task?.addOnSuccessListener { result ->

                val url = (BASE_URL + "/userRegion").toHttpUrl().newBuilder()
                    .addQueryParameter("userId", ViApplication.auth.currentUser!!.uid)
                    .addQueryParameter("userRegion", region)
                    .addQueryParameter("access_token", result.token)
                    .build()

                val mediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()

                // The body is built by plain formatting without URL-encoding, so the region and
                // token appear in it exactly as given.
                val body = String.format(
                    "userId=%s&userRegion=%s&access_token=%s",
                    ViApplication.auth.currentUser!!.uid,
                    region,
                    result.token
                )

                val reqBody: RequestBody = body.toRequestBody(mediaType)

                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(url.toString())
                    .post(reqBody)
                    .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {
                        val code = response.code
                        // The body is never read, so the response is closed here to release its
                        // connection before the callback runs.
                        response.close()
                        // The data is always the HTTP status, so a 500 reply gives
                        // onCompleted(false, 500, null). Only exactly 200 counts as success.
                        callback.onCompleted(code == 200, code, null)
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        callback.onCompleted(false, null, e)
                    }
                })
            }?.addOnFailureListener {
                callback.onCompleted(false, null, it)
            }
        }
    }

    /**
     * The baby operations take no callback; they forward the view model, and any result goes to
     * the store, which receives vmBaby.
     */
    override fun queryAllBabies(vmBaby: BabyViewModel) {
        mBabyStore.queryAllBabies(vmBaby)
    }

    override fun queryAllBabyWeightsOfSelectedBaby(vmBaby: BabyViewModel) {
        mBabyStore.queryAllBabyWeightsOfSelectedBaby(vmBaby)
    }

    override fun insertBabyWeight(weight: BabyWeight, vmBaby: BabyViewModel) {
        mBabyStore.insertBabyWeight(weight, vmBaby)
    }

    override fun deleteBabyWeight(weight: BabyWeight, vmBaby: BabyViewModel) {
        mBabyStore.deleteBabyWeight(weight, vmBaby)
    }

    override fun clearAllBabyWeights(vmBaby: BabyViewModel) {
        mBabyStore.clearAllBabyWeights(vmBaby)
    }

    override fun insertBaby(name: String, vmBaby: BabyViewModel) {
        mBabyStore.insertBaby(name, vmBaby)
    }

    override fun updateBaby(name: String, vmBaby: BabyViewModel) {
        mBabyStore.updateBaby(name, vmBaby)
    }

    override fun deleteBaby(vmBaby: BabyViewModel) {
        mBabyStore.deleteBaby(vmBaby)
    }

    /**
     * Read at each call; the functions.url setting (see README) replaces this host.
     */
    private val BASE_URL: String get() = System.getProperty("functions.url") ?: "https://functions.vendor.example"
}
