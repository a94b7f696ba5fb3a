/*
 * Declares baby and baby-weight operations. None of them returns a value or takes a callback; each
 * receives a BabyViewModel instead.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore

import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.datastore.baby.BabyWeight

interface IBabyStore {
    fun queryAllBabies(vmBaby: BabyViewModel)
    /**
     * No baby argument is passed, so which baby is meant can come only from vmBaby or the
     * implementation.
     */
    fun queryAllBabyWeightsOfSelectedBaby(vmBaby: BabyViewModel)
    fun insertBaby(name: String, vmBaby: BabyViewModel)
    fun updateBaby(name: String, vmBaby: BabyViewModel)
    /**
     * No name or baby argument is passed, so the target must come from vmBaby.
     */
    fun deleteBaby(vmBaby: BabyViewModel)
    fun insertBabyWeight(weight: BabyWeight, vmBaby: BabyViewModel)
    fun deleteBabyWeight(weight: BabyWeight, vmBaby: BabyViewModel)
    fun clearAllBabyWeights(vmBaby: BabyViewModel)
}
