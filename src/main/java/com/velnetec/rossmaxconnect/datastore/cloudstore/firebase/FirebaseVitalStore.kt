/*
 * Stores a user's vital measurements in Firestore under users/{uid}/measurements, where SpO2
 * readings can carry a spo2Detail subcollection of samples. Inserts first check an in-memory cache
 * of vitals per type, so a re-sent device record that matches one already seen is reported as
 * stored without writing again. The two query methods load measurements, turn each document into a
 * typed Vital and refill that cache for the signed-in user. The insert path also updates the
 * cache. Removal is a soft flag that the queries filter out of their results, while delete erases
 * the document. Most writes report success to the callback at once and call it again with false if
 * the write later fails.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore.firebase

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.FirestoreUtil
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.cloudstore.IVitalStore
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Detail
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt

class FirebaseVitalStore : IVitalStore {

    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Segments of the path users/{uid}/measurements, which every measurement read and write uses.
     */
    private val COLL_USERS: String = "users"
    private val COLL_MEASUREMENTS: String = "measurements"
    /**
     * Name of the subcollection that holds SpO2 samples, under one measurement document.
     */
    private val COLL_SPO2_DETAIL: String = "spo2Detail"

    /**
     * Vitals per type, used only for duplicate checks on insert. Each update swaps in a new list
     * instead of changing the old one. Queries fill it only when uid is the signed-in user, and
     * removed records stay in it.
     */
    private val mapCacheVitals: MutableMap<Vital.Type, List<Vital>> = mutableMapOf()

    /**
     * After this, inserts find no cached match and write until a query fills the cache again.
     */
    override fun clearCache() {
        mapCacheVitals.clear()
    }

    /**
     * Writes a vital unless an equal one is already cached for its type. A match ends the call
     * with success and the caller's own object, and nothing is written.
     */
    override fun insertVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>?) {
        val specialDevice = listOf("VU_HS_QR", "VU_HS_WG260", "VU_HS_LS212-B")
        // The duplicate check is skipped when the SKU is null or empty, when passCompare is set,
        // or for SPO2 unless the SKU is one of the listed devices.
        if (vital.deviceSKU.isNullOrEmpty()
            || (vital.vitalType == Vital.Type.SPO2 && !specialDevice.contains(vital.deviceSKU))
            || vital.passCompare
        ) {
            doInsertVitalData(uid, vital, callback)
            return
        }

        val vitals = mapCacheVitals[vital.vitalType]
        if (!vitals.isNullOrEmpty()) {
            for (v in vitals) {
                if (checkSameVital(v, vital)) {
                    callback?.onCompleted(true, vital, null)
                    return
                }
            }
        }

        doInsertVitalData(uid, vital, callback)
    }

    /**
     * Two vitals match when type and the whole seconds of deviceRecKey agree, so nanoseconds are
     * ignored, and the readings agree per type. Types not listed never match, so they are always
     * written.
     */
    private fun checkSameVital(v1: Vital, v2: Vital): Boolean {
        if (v1.vitalType != v2.vitalType) {
            return false
        }
        if (v1.deviceRecKey.seconds != v2.deviceRecKey.seconds) {
            return false
        }
        return when (v1.vitalType) {
            // Pressures are compared to two decimals, while pulse must be exactly equal.
            Vital.Type.BLOOD_PRESSURE -> {
                v1 as BloodPressure
                v2 as BloodPressure
                (compare(v1.data.systolic, v2.data.systolic) &&
                        compare(v1.data.diastolic, v2.data.diastolic) &&
                        (v1.data.pulse == v2.data.pulse))
            }
            Vital.Type.BLOOD_GLUCOSE -> {
                v1 as Glucose
                v2 as Glucose
                compare(v1.data.bloodGlucose, v2.data.bloodGlucose)
            }
            Vital.Type.BODY_TEMPERATURE -> {
                v1 as Temperature
                v2 as Temperature
                compare(v1.data.bodyTemperature, v2.data.bodyTemperature)
            }
            Vital.Type.WEIGHT -> {
                v1 as Weight
                v2 as Weight
                compare(v1.wt.data.weight, v2.wt.data.weight)
            }
            // SpO2 matches on the lowest and highest values only. The detail samples are not
            // compared.
            Vital.Type.SPO2 -> {
                v1 as Spo2
                v2 as Spo2
                val data1 = v1.data
                val data2 = v2.data
                data1.spO2Lowest == data2.spO2Lowest
                        && data1.spO2Highest == data2.spO2Highest
            }
            else -> false
        }
    }

    /**
     * Equal when both values, times 100 and rounded, give the same integer. For example 120.004
     * and 120.0 both give 12000 and match, while 120.01 gives 12001 and does not.
     */
    private fun compare(f1: Float, f2: Float): Boolean {
        return (f1 * 100).roundToInt() == (f2 * 100).roundToInt()
    }

    private fun compare(d1: Double, d2: Double): Boolean {
        return (d1 * 100).roundToInt() == (d2 * 100).roundToInt()
    }

    /**
     * The cache is appended right after the add call, without waiting for the write; the vital is
     * taken out of the cache again if the write fails.
     */
    private fun doInsertVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>?) {
        // The document ID is generated by add, so the vital's own docId is not used here.
        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/")
            .add(vital.toHashMap())
            .addOnFailureListener {
                // The vital is taken out by identity (!==), so an equal but separate object stays
                // in the cache.
                mapCacheVitals[vital.vitalType]?.let { cached ->
                    mapCacheVitals[vital.vitalType] = cached.filter { c -> c !== vital }
                }
                callback?.onCompleted(false, null, it)
            }

        val vitals = mapCacheVitals[vital.vitalType]
        if (vitals != null) {
            mapCacheVitals[vital.vitalType] = ArrayList<Vital>().also {
                it.addAll(vitals)
                it.add(vital)
            }
        } else {
            mapCacheVitals[vital.vitalType] = listOf(vital)
        }

        // Vitals other than SPO2 finish here, and SPO2 without samples finishes below. In both
        // cases success is sent before the add has completed.
        if (Vital.Type.SPO2.type != vital.type) {
            callback?.onCompleted(true, vital, null)
            return
        }

        vital as Spo2
        if (vital.spo2Detail.isEmpty()) {
            callback?.onCompleted(true, vital, null)
            return
        }

        // The generated ID is not kept, so the new document is found again by type, created and
        // deviceRecKey. The samples are written only if exactly one document matches.
        db.collection("${COLL_USERS}/$uid/${COLL_MEASUREMENTS}")
            .whereEqualTo("type", vital.type)
            .whereEqualTo("created", vital.created)
            .whereEqualTo("deviceRecKey", vital.deviceRecKey)
            .get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.documents.size == 1) {
                    snapshot.documents[0].id.let { docId ->
                        insertSpo2Detail(uid, docId, vital, callback)
                    }
                } else {
                    // Zero matches, or more than one, leave the samples unwritten and report
                    // failure.
                    callback?.onCompleted(false, null, Exception("insert failed"))
                }
            }
            .addOnFailureListener {
                callback?.onCompleted(false, null, it)
            }
    }

    /**
     * Overwrites the whole document at vital.docId with vital.toHashMap(). Fields that are not in
     * the map are dropped.
     */
    override fun updateVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>) {
        if (vital is BloodPressure) {
            // An empty scene or remark is stored as null rather than as an empty string.
            if (vital.data.scene.isNullOrEmpty()) {
                vital.data.scene = null
            }
        }
        if (vital.remark.isNullOrEmpty()) {
            vital.remark = null
        }
        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/").document(vital.docId)
            .set(vital.toHashMap())
            .addOnFailureListener { e ->
                callback.onCompleted(false, null, e)
            }
        // Success is reported without waiting for set, and a later failure calls the callback
        // again with false.
        callback.onCompleted(true, vital, null)
    }

    override fun deleteVitalData(uid: String, docId: String, callback: CloudStoreCallback<String>) {

        // Removes the document itself. Any spo2Detail subcollection under it is not deleted by
        // this call.
        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/").document(docId)
            .delete()
            .addOnFailureListener { e ->
                callback.onCompleted(false, null, e)
            }
        callback.onCompleted(true, docId, null)
    }

    /**
     * Soft delete: the merge adds removed=true and keeps every other field, and both query methods
     * then leave the record out.
     */
    override fun removeVitalData(uid: String, docId: String, callback: CloudStoreCallback<String>?) {
        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/").document(docId)
            .set(hashMapOf("removed" to true), SetOptions.merge())
            .addOnFailureListener { e ->
                callback?.onCompleted(false, null, e)
            }
        callback?.onCompleted(true, docId, null)
    }

    /**
     * Deletion with no callback, used to clean up duplicates during queryAllVitalData.
     */
    private fun deleteVitalData(uid: String, docId: String) {
        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/").document(docId)
            .delete()
    }

    /**
     * Loads every measurement of the user and groups them by type. Within a type, records that
     * share checkSameKey are reduced to the one updated most recently. Each list is then sorted by
     * measureTime, newest first, and removed records are left out.
     */
    override fun queryAllVitalData(uid: String, delDuplicatedData: Boolean, callback: CloudStoreCallback<Map<Vital.Type, List<Vital>>>) {

        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/")
            .get().addOnSuccessListener { snapshot ->
                val list: MutableList<Vital> = snapshot.documents.mapNotNull { d ->
                    val fireType = d.get("type") as String
                    // A type string that no enum value matches gives null, so mapNotNull drops
                    // that document.
                    val type = findVitalTypeClass(fireType)
                    type?.let {
                        if (it.type == Vital.Type.WEIGHT.type) {
                            // Weight documents are mapped through FireWeight, while the other
                            // types use their snapshot constructor.
                            val fw = FirestoreUtil.convert(d.data, FireWeight::class.java) as FireWeight
                            val weight = Weight(fw)
                            weight.docId = d.id
                            weight
                        } else {
                            doConvertSnapshotToObject(it, d, uid)
                        }
                    }
                }.toMutableList()

                // group data by vital type
                val map: MutableMap<Vital.Type, MutableList<Vital>> = mutableMapOf()
                list.forEach { v ->
                    map.getOrPut(v.vitalType) { mutableListOf() }.add(v)
                }

                val resultMap: MutableMap<Vital.Type, MutableList<Vital>> = mutableMapOf()
                map.forEach { (t, values) ->
                    resultMap[t] = mutableListOf()
                    // keep only the latest updated record per check key
                    val vitals = values.groupBy { it.checkSameKey }.toSortedMap()
                    // Each group is sorted by updated, newest first, and only the first record is
                    // kept. With three records updated at t1<t2<t3, the result keeps t3.
                    vitals.values.forEach { list ->
                        resultMap[t]?.addAll(list.sortedByDescending {
                            it.updated
                        }.take(1))
                        // With delDuplicatedData set, the older ones (t1 and t2 in the example)
                        // are deleted in Firestore without waiting for the result.
                        if (delDuplicatedData && list.size > 1) {
                            // delete duplicated data
                            val dupList = list.sortedByDescending { it.updated }.drop(1)
                            dupList.forEach { v ->
                                deleteVitalData(uid, v.docId)
                            }
                        }
                    }

                    // 由新到舊排序
                    if ((resultMap[t]?.size ?: 0) > 1) {
                        resultMap[t]?.sortByDescending { it.measureTime }
                    }

                    // filterNotNull makes a copy, so the cache keeps removed records even though
                    // they are taken out of resultMap below.
                    if (uid == ViApplication.auth.uid) {
                        mapCacheVitals[t] = resultMap[t]?.filterNotNull() ?: emptyList()
                    }
                }

                // The iterator's own remove() is used, so entries can be dropped during the loop
                // without a concurrent modification error.
                resultMap.forEach {

                    with(it.value.iterator()) {
                        forEach { v ->
                            if (v.removed == true) {
                                remove()
                            }
                        }
                    }
                }

                callback.onCompleted(true, resultMap, null)
            }
            .addOnFailureListener {
                callback.onCompleted(false, null, it)
            }

    }

    /**
     * Like queryAllVitalData for a single type, but duplicates are neither merged nor deleted.
     */
    override fun queryVitalData(uid: String, type: Vital.Type, callback: CloudStoreCallback<List<Vital>>) {
        db.collection("$COLL_USERS/$uid/$COLL_MEASUREMENTS/")
            .get().addOnSuccessListener { snapshot ->
                val list: MutableList<Vital> = mutableListOf()
                // The whole collection is read and filtered by type on the device, not in the
                // query.
                snapshot?.documents?.filter { d ->
                    d.get("type") as String == type.type
                }?.mapNotNull { d ->
                    list.add(
                        if (type.type == Vital.Type.WEIGHT.type) {
                            (FirestoreUtil.convert(d.data, FireWeight::class.java) as FireWeight).let { fw ->
                                Weight(fw).apply {
                                    this.docId = d.id
                                }
                            }
                        } else {
                            doConvertSnapshotToObject(type, d, uid)
                        } ?: return@mapNotNull null
                    )
                }

                // The cache is filled before removed records are filtered out, so it still holds
                // them.
                if (uid == ViApplication.auth.uid) {
                    mapCacheVitals[type] = list.filterNotNull()
                }

                with(list.iterator()) {
                    forEach { v ->
                        if (v.removed == true) {
                            remove()
                        }
                    }
                }

                callback.onCompleted(true, list, null)
            }
            .addOnFailureListener {
                callback.onCompleted(false, null, it)
            }
    }

    /**
     * Moves the current time back by its own hour, minute, second and millisecond to reach the
     * start of today in the default time zone. For example 14:35:20.500 becomes 00:00:00.000 of
     * the same day.
     */
    private fun getMidnightTimestamp(): Timestamp {
        return Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, -get(Calendar.HOUR_OF_DAY))
            add(Calendar.MINUTE, -get(Calendar.MINUTE))
            add(Calendar.SECOND, -get(Calendar.SECOND))
            add(Calendar.MILLISECOND, -get(Calendar.MILLISECOND))
        }.time.let {
            Timestamp(it)
        }
    }

    /**
     * Scans the enum values in order and returns the first whose type string equals t, or null if
     * none does.
     */
    private fun findVitalTypeClass(t: String): Vital.Type? {
        Vital.Type.values().forEach {
            if (it.type.contentEquals(t)) {
                return it
            }
        }
        return null
    }

    /**
     * Detail samples are written with generated IDs in batches of at most 500, each committed on
     * its own. A Firestore batch is limited to 500 writes.
     */
    private fun insertSpo2Detail(uid: String, docId: String, spo2: Spo2, callback: CloudStoreCallback<Vital>?) {
        // Samples go under the parent measurement document that doInsertVitalData looked up.
        val coll = db.collection("${COLL_USERS}/$uid/${COLL_MEASUREMENTS}/$docId/${COLL_SPO2_DETAIL}")
        // For example 1200 samples give batches of 500, 500 and 200.
        spo2.spo2Detail.chunked(500).forEach { chunk ->
            val batch = db.batch()
            chunk.forEach { detail ->
                val ref = coll.document()
                batch.set(ref, detail.toHashMap())
            }
            batch.commit()
                .addOnFailureListener {
                    callback?.onCompleted(false, null, it)
                }
        }
        // Success is sent as soon as the commits are started. Each batch that fails then calls the
        // callback with false.
        callback?.onCompleted(true, spo2, null)
    }

    /**
     * Gives no result or error, so the caller only learns that the load has ended.
     */
    interface SpO2DetailCallback {
        fun onDone()
    }

    /**
     * Builds the vital by reflection through a public constructor of type.clazz that takes a
     * DocumentSnapshot.
     */
    private fun doConvertSnapshotToObject(
        type: Vital.Type,
        doc: DocumentSnapshot,
        uid: String,
    ): Vital? {
        return try {
            // Weight is built from FireWeight by the callers, so this path returns null for it.
            if (type == Vital.Type.WEIGHT) {
                null
            } else {
                (type.clazz.getConstructor(DocumentSnapshot::class.java).newInstance(doc) as Vital)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing constructor or a constructor that throws, is logged,
            // and the document is skipped because null is returned.
            Log.w(
                "FirebaseVitalStore",
                "Convert snapshot to object(" + type.type + ") error: ",
                e
            )
            null
        }
    }

    /**
     * Replaces spo2.spo2Detail with the samples sorted by measureTime, oldest first.
     */
    fun querySpo2Detail(uid: String, spo2: Spo2, cb: SpO2DetailCallback) {
        db.collection("${COLL_USERS}/$uid/${COLL_MEASUREMENTS}/${spo2.docId}/${COLL_SPO2_DETAIL}")
            .orderBy("measureTime")
            .get()
            .addOnSuccessListener { snapshot ->
                spo2.spo2Detail = snapshot.toObjects(Spo2Detail::class.java)
                cb.onDone()
            }
            .addOnFailureListener {
                // On failure spo2Detail is left as it was, and onDone is still called, just as on
                // success.
                cb.onDone()
            }
    }

    companion object {
        private const val TAG = "FirebaseVitalStore"
    }
}
