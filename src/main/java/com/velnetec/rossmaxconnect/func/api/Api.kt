/*
 * Base type for server calls, a Single emitting the raw response string.
 */
package com.velnetec.rossmaxconnect.func.api

import io.reactivex.rxjava3.core.Single

abstract class Api : Single<String>()
