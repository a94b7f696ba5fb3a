package com.velnetec.rossmaxconnect.func.api

/**
 * Deletes the weights of all the user's babies through the clearAllBabyWeights function.
 */
class ApiClearAllBabyWeights : ApiDelete("clearAllBabyWeights")
