/*
 * Holds resource ids for an error's illustration, name and description.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

abstract class MeasError(val illusId: Int, val nameId: Int, val descId: Int)
