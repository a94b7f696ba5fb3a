/*
 * Keeps a BabyViewModel in step with the signed-in user's Firestore babies collection and each
 * baby's measurements subcollection of weight entries. Each public method raises vmBaby.loading
 * and issues Firestore reads or writes, or FunctionHelper calls for deletes and clearing. It then
 * edits the view model's lists in place and calls refresh. Loading the baby list chains into a
 * per-baby query that keeps only the latest weight, while the full history of the selected baby is
 * a separate call. Inserts fire the write without waiting and then read back to learn the new
 * document id.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore.firebase

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.baby.Baby
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.datastore.baby.BabyWeight
import com.velnetec.rossmaxconnect.datastore.cloudstore.IBabyStore
import com.velnetec.rossmaxconnect.func.FunctionHelper
import com.velnetec.rossmaxconnect.func.api.IApiCallback

/**
 * Holds no state besides the Firestore handle; all data lives in the BabyViewModel passed to each
 * call.
 */
class FirebaseBabyStore : IBabyStore {
    private val db = FirebaseFirestore.getInstance()

    override fun queryAllBabies(vmBaby: BabyViewModel) {
        vmBaby.loading.value = true
        // The list is emptied before the fetch, so observers see no babies while loading.
        vmBaby.babies.value = arrayListOf()

        // The `!!` throws if no user is signed in.
        db.collection("users/${ViApplication.auth.uid!!}/babies")
            .get()
            .addOnCompleteListener { task ->
                vmBaby.babies.value = if (task.isSuccessful) {
                    // A missing name becomes an empty string, babies are sorted by name, and
                    // weights start empty until queryLatestBabyWeightOfAllBabies fills them.
                    task.result?.documents
                        ?.map { doc -> Baby(doc.id, doc.getString("name") ?: "", arrayListOf()) }
                        ?.sortedBy { baby -> baby.name }
                        ?.toMutableList()
                        ?: arrayListOf()
                } else {
                    // On failure the list is still replaced with an empty one and the error is
                    // exposed.
                    vmBaby.errMessage.value = task.exception?.localizedMessage
                    arrayListOf()
                }

                vmBaby.loading.value = false
                // Runs after the list is assigned, so the helper iterates the freshly loaded
                // babies.
                queryLatestBabyWeightOfAllBabies(vmBaby)
            }
    }

    override fun insertBaby(name: String, vmBaby: BabyViewModel) {
        vmBaby.loading.value = true

        // Ids are taken from the local list, which does not yet hold the baby being added.
        val babyDocIds = vmBaby.babies.value?.map { baby -> baby.docId }.orEmpty()
        val collection = db.collection("users/${ViApplication.auth.uid!!}/babies")
        // The result of add is not observed; the new id is found by the query below instead.
        collection.add(hashMapOf("name" to name))

        // The newly added document is the one whose id is not yet known locally
        val query =
            if (babyDocIds.isEmpty()) {
                // With no known babies, any document in the collection qualifies.
                collection
            } else {
                collection.whereNotIn(FieldPath.documentId(), babyDocIds)
            }.limit(1)

        query
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Only a document whose name matches is added; for example, inserting "Ann"
                    // when the first unknown document is "Ben" changes nothing locally.
                    task.result?.documents?.firstOrNull()?.let { doc ->
                        if (doc.getString("name") == name) {
                            vmBaby.babies.value?.add(Baby(doc.id, name, arrayListOf()))
                            // Sorting is needed only once there are two or more entries.
                            if ((vmBaby.babies.value?.size ?: 0) > 1) {
                                vmBaby.babies.value?.sortBy { baby -> baby.name }
                            }
                        }
                    }
                } else {
                    vmBaby.errMessage.value = task.exception?.localizedMessage
                }

                // Refresh and loading reset run on both success and failure.
                vmBaby.refresh()
                vmBaby.loading.value = false
            }
    }

    override fun updateBaby(name: String, vmBaby: BabyViewModel) {
        vmBaby.loading.value = true

        vmBaby.selectedBaby.value?.let { baby ->
            if (name.isNotEmpty() && baby.name != name && baby.docId.isNotEmpty()) {
                db.document("users/${ViApplication.auth.uid}/babies/${baby.docId}")
                    .set(hashMapOf("name" to name), SetOptions.merge())

                // The local name changes immediately, without waiting for the write to finish.
                baby.name = name
                vmBaby.refresh()
            }
        }
        vmBaby.loading.value = false
    }

    override fun deleteBaby(vmBaby: BabyViewModel) {
        vmBaby.loading.value = true

        vmBaby.selectedBaby.value?.let { baby ->
            if (baby.docId.isEmpty()) {
                vmBaby.loading.value = false
                return
            }

            // Deletion goes through FunctionHelper, and the local list and selection change only
            // when it reports success.
            FunctionHelper.deleteBaby(baby.docId, object : IApiCallback {
                override fun onCompleted(success: Boolean, message: String) {
                    if (success) {
                        vmBaby.babies.value?.remove(baby)
                        vmBaby.selectedBaby.value = null
                    } else {
                        vmBaby.errMessage.value = message
                    }
                    vmBaby.refresh()
                    vmBaby.loading.value = false
                }
            })
        } ?: run {
            vmBaby.loading.value = false
        }
    }

    override fun queryAllBabyWeightsOfSelectedBaby(vmBaby: BabyViewModel) {
        vmBaby.loading.value = true

        // Loads the selected baby's full weight history, replacing whatever single latest weight
        // was loaded earlier.
        vmBaby.selectedBaby.value?.let { baby ->
            db.collection("users/${ViApplication.auth.uid!!}/babies/${baby.docId}/measurements")
                .whereEqualTo("type", "Weight")
                .get()
                .addOnCompleteListener { task ->
                    baby.weights.clear()

                    // The weights were cleared above regardless of outcome, so a failed query
                    // leaves an empty history.
                    if (task.isSuccessful) {
                        task.result?.documents?.forEach { doc ->
                            baby.weights.add(doc2BabyWeight(doc))
                        }
                    } else {
                        vmBaby.errMessage.value = task.exception?.localizedMessage
                    }
                    vmBaby.refresh()
                    vmBaby.loading.value = false
                }
        } ?: run {
            vmBaby.loading.value = false
        }
    }

    override fun insertBabyWeight(weight: BabyWeight, vmBaby: BabyViewModel) {
        vmBaby.loading.value = true

        vmBaby.selectedBaby.value?.let { baby ->
            val collection =
                db.collection("users/${ViApplication.auth.uid!!}/babies/${baby.docId}/measurements")
            // The write is not awaited, and the local entry is appended below before this lookup
            // returns.
            collection.add(babyWeight2Map(weight))

            // The new document is looked up by the measureTime it shares with the locally added weight.
            val query = collection.whereEqualTo("measureTime", weight.measureTime).limit(1)

            query
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.documents?.firstOrNull()?.let { doc ->
                            val docId = doc.id
                            // The cast relies on measureTime being stored as a Timestamp, as
                            // babyWeight2Map writes it.
                            val measureTime =
                                doc.get("measureTime") as Timestamp
                            // The document id is copied onto the local weight with the same
                            // measureTime, so that deleteBabyWeight can later build its path.
                            baby.weights.find { babyWeight -> babyWeight.measureTime == measureTime }?.let { babyWeight -> babyWeight.docId = docId }
                        }
                    }
                    vmBaby.refresh()
                }

            // Appended right away, so the UI shows the weight before its docId is known.
            baby.weights.add(weight)
            vmBaby.refresh()
        }
        // Loading is reset synchronously, before the lookup callback runs.
        vmBaby.loading.value = false
    }

    override fun deleteBabyWeight(weight: BabyWeight, vmBaby: BabyViewModel) {
        vmBaby.loading.value = true

        vmBaby.selectedBaby.value?.let { baby ->
            if (baby.docId.isNotEmpty() && weight.docId.isNotEmpty()) {
                db.document("users/${ViApplication.auth.uid!!}/babies/${baby.docId}/measurements/${weight.docId}")
                    .delete()
                baby.weights.remove(weight)
                vmBaby.refresh()
            }
        }
        vmBaby.loading.value = false
    }

    override fun clearAllBabyWeights(vmBaby: BabyViewModel) {
        vmBaby.loading.value = true
        // On success every baby loses its weights and the selection is cleared; on failure only
        // the message is shown.
        FunctionHelper.clearAllBabyWeights(object : IApiCallback {
            override fun onCompleted(success: Boolean, message: String) {
                if (success) {
                    vmBaby.babies.value?.forEach { baby ->
                        baby.weights.clear()
                    }
                    vmBaby.selectedBaby.value = null
                } else {
                    vmBaby.errMessage.value = message
                }
                vmBaby.refresh()
                vmBaby.loading.value = false
            }
        })
    }

    /**
     * Issues one query per baby: weight entries ordered by newest measureTime, limited to one,
     * leaving each baby with at most one weight.
     */
    private fun queryLatestBabyWeightOfAllBabies(vmBaby: BabyViewModel) {
        vmBaby.babies.value?.forEach { baby ->
            db.collection("users/${ViApplication.auth.uid!!}/babies/${baby.docId}/measurements")
                .whereEqualTo("type", "Weight")
                .orderBy("measureTime", Query.Direction.DESCENDING)
                .limit(1)
                .get()
                .addOnCompleteListener { task ->
                    baby.weights.clear()

                    // The list was cleared before this check, so a failed query leaves the baby
                    // without any weight.
                    if (task.isSuccessful) {
                        task.result?.documents?.firstOrNull()?.let { doc ->
                            baby.weights.add(doc2BabyWeight(doc))
                        }
                    }
                    vmBaby.refresh()
                }
        }
    }

    private fun doc2BabyWeight(doc: DocumentSnapshot): BabyWeight {
        // A missing Weight reads as 0.0 and a missing measureTime falls back to the current time.
        val weight = doc.getDouble("Weight") ?: 0.0
        val measureTime =
            doc.getTimestamp("measureTime") ?: Timestamp.now()
        return BabyWeight(doc.id, weight, measureTime, doc.getString("deviceSKU"))
    }

    private fun babyWeight2Map(babyWeight: BabyWeight): Map<String, Any?> {
        // Keys match the ones doc2BabyWeight reads, and type "Weight" lets the weight queries find
        // the entry.
        return mapOf("Weight" to babyWeight.weight,
            "measureTime" to babyWeight.measureTime,
            "type" to "Weight",
            "deviceSKU" to babyWeight.deviceSKU)
    }
}
