/*
 * Holds one baby's document id, editable name and weight records.
 */
package com.velnetec.rossmaxconnect.datastore.baby

data class Baby(val docId: String, var name: String, val weights: MutableList<BabyWeight>)
