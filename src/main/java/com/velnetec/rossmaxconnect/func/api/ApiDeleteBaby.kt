package com.velnetec.rossmaxconnect.func.api

/**
 * Deletes one baby with its weights through the deleteBaby function.
 */
class ApiDeleteBaby(babyID: String) : ApiDelete("deleteBaby", "babyId" to babyID)
