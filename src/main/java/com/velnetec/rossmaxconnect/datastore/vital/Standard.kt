/*
 * Holds fixed tables of threshold values for four metrics and picks the right table for a caller.
 * BMI and VF each have one set, read straight from the public fields. BF and MM each keep six
 * private sets keyed by a gender string and an age band, reached only through the get functions.
 * Each set is split into L, N and H lists, and BMI, VF and BF also have a single A value. Nothing
 * changes at run time, so the getters can be called in any order.
 */
package com.velnetec.rossmaxconnect.datastore.vital

object Standard {

    /**
     * Matched with exact, case-sensitive equality, so "Male", " male" or any other string,
     * including an empty one, selects the F tables.
     */
    private const val MALE = "male"

    const val BMI_A = 30.0

    /**
     * Every list here is in ascending order; each non-empty L list holds three values starting at
     * 0.0, and each H list holds seven.
     */
    val BMI_L = listOf( 0.0, 12.1, 15.3)
    val BMI_N = listOf( 18.5, 21.7)
    val BMI_H = listOf( 25.0, 28.2, 31.4, 34.6, 37.8, 41.0, 44.2)

    const val VF_A = 15.0

    /**
     * Empty, so code that indexes into it has to check its size first.
     */
    val VF_L = listOf<Double>()
    /**
     * Has five entries, unlike the two-entry N lists of the other metrics.
     */
    val VF_N = listOf( 0.1, 3.0, 5.0, 7.0, 9.0)
    val VF_H = listOf( 10.0, 11.0, 14.0, 17.0, 20.0, 23.0, 26.0)

    /**
     * Each name reads as metric, then M or F for the gender branch, then J, S or E for the age
     * band the getters map to: under 40, 40 to 59, and 60 or older.
     */
    private val BF_M_J_L = listOf( 0.0, 1.0, 2.05)
    private val BF_M_J_N = listOf( 8.0, 13.95)
    private val BF_M_J_H = listOf( 20.0, 26.0, 31.9, 37.85, 43.8, 49.75, 55.7)

    private val BF_M_S_L = listOf( 0.0, 1.0, 5.55)
    private val BF_M_S_N = listOf( 11.0, 16.45)
    private val BF_M_S_H = listOf( 22.0, 27.5, 32.9, 38.35, 43.8, 49.25, 54.7)

    private val BF_M_E_L = listOf( 0.0, 1.1, 7.05)
    private val BF_M_E_N = listOf( 13.0, 18.95)
    private val BF_M_E_H = listOf( 25.0, 31.0, 36.9, 42.85, 48.8, 54.75, 60.7)

    private val BF_F_J_L = listOf( 0.0, 9.1, 15.05)
    private val BF_F_J_N = listOf( 21.0, 26.95)
    private val BF_F_J_H = listOf( 33.0, 39.0, 44.9, 50.85, 56.8, 62.75, 68.7)

    private val BF_F_S_L = listOf( 0.0, 12.1, 17.55)
    private val BF_F_S_N = listOf( 23.0, 28.45)
    private val BF_F_S_H = listOf( 34.0, 39.5, 44.9, 50.35, 55.8, 61.25, 66.7)

    private val BF_F_E_L = listOf( 0.0, 12.1, 18.05)
    private val BF_F_E_N = listOf( 24.0, 29.95)
    private val BF_F_E_H = listOf( 36.0, 42.0, 47.9, 53.85, 59.8, 65.75, 71.7)

    /**
     * Private, so these are read only through getBFA; MM has no matching A value or getter.
     */
    private const val BF_M_J_A = 25.0
    private const val BF_M_S_A = 28.0
    private const val BF_M_E_A = 30.0
    private const val BF_F_J_A = 39.0
    private const val BF_F_S_A = 40.0
    private const val BF_F_E_A = 42.0

    /**
     * Unlike the BF tables, every MM H list ends at exactly 100.0.
     */
    private val MM_M_J_L = listOf( 0.0, 61.0, 68.0)
    private val MM_M_J_N = listOf( 75.0, 82.0)
    private val MM_M_J_H = listOf( 89.1, 90.9, 92.7, 94.5, 96.3, 98.1, 100.0)

    private val MM_M_S_L = listOf( 0.0, 60.0, 66.5)
    private val MM_M_S_N = listOf( 73.0, 79.5)
    private val MM_M_S_H = listOf( 86.1, 88.4, 90.7, 93.0, 95.3, 97.6, 100.0)

    private val MM_M_E_L = listOf( 0.0, 56.0, 63.0)
    private val MM_M_E_N = listOf( 70.0, 77.0)
    private val MM_M_E_H = listOf( 84.1, 86.7, 89.3, 91.9, 94.5, 97.1, 100.0)

    private val MM_F_J_L = listOf( 0.0, 50.5, 56.75)
    private val MM_F_J_N = listOf( 63.0, 69.25)
    private val MM_F_J_H = listOf( 75.6, 79.6, 83.6, 87.6, 91.6, 95.6, 100.0)

    private val MM_F_S_L = listOf( 0.0, 50.5, 56.25)
    private val MM_F_S_N = listOf( 62.0, 67.75)
    private val MM_F_S_H = listOf( 73.6, 78.0, 82.4, 86.8, 91.2, 95.6, 100.0)

    private val MM_F_E_L = listOf( 0.0, 47.5, 53.75)
    private val MM_F_E_N = listOf( 60.0, 66.25)
    private val MM_F_E_H = listOf( 72.6, 77.1, 81.6, 86.1, 90.6, 95.1, 100.0)

    /**
     * Tests the age band first, then the gender string. Age is not range-checked, so a negative
     * age falls into the under-40 band. The stored list itself is returned, so every call for the
     * same band and gender yields the same instance.
     */
    fun getBFL(gender: String, age: Int): List<Double> {
        return if (age < 40) {
            if (gender == MALE) {
                BF_M_J_L
            } else {
                BF_F_J_L
            }
        } else if (age < 60) {
            if (gender == MALE) {
                BF_M_S_L
            } else {
                BF_F_S_L
            }
        } else {
            if (gender == MALE) {
                BF_M_E_L
            } else {
                BF_F_E_L
            }
        }
    }

    /**
     * Example: getBFN("male", 45) fails age < 40, passes age < 60, and returns BF_M_S_N, [11.0,
     * 16.45].
     */
    fun getBFN(gender: String, age: Int): List<Double> {
        return if (age < 40) {
            if (gender == MALE) {
                BF_M_J_N
            } else {
                BF_F_J_N
            }
        } else if (age < 60) {
            if (gender == MALE) {
                BF_M_S_N
            } else {
                BF_F_S_N
            }
        } else {
            if (gender == MALE) {
                BF_M_E_N
            } else {
                BF_F_E_N
            }
        }
    }

    /**
     * Branches the same way as getBFL, so age 40 already moves to the S tables and age 60 to the E
     * tables.
     */
    fun getBFH(gender: String, age: Int): List<Double> {
        return if (age < 40) {
            if (gender == MALE) {
                BF_M_J_H
            } else {
                BF_F_J_H
            }
        } else if (age < 60) {
            if (gender == MALE) {
                BF_M_S_H
            } else {
                BF_F_S_H
            }
        } else {
            if (gender == MALE) {
                BF_M_E_H
            } else {
                BF_F_E_H
            }
        }
    }

    /**
     * Example: getBFA("female", 60) fails both age tests and returns BF_F_E_A, 42.0.
     * getBFA("Male", 30) returns 39.0 because the capitalised string does not equal MALE.
     */
    fun getBFA(gender: String, age: Int): Double {
        return if (age < 40) {
            if (gender == MALE) {
                BF_M_J_A
            } else {
                BF_F_J_A
            }
        } else if (age < 60) {
            if (gender == MALE) {
                BF_M_S_A
            } else {
                BF_F_S_A
            }
        } else {
            if (gender == MALE) {
                BF_M_E_A
            } else {
                BF_F_E_A
            }
        }
    }

    /**
     * Uses the same age cut-offs of 40 and 60 as the BF getters, so BF and MM lookups for one
     * gender and age land in the same band.
     */
    fun getMML(gender: String, age: Int): List<Double> {
        return if (age < 40) {
            if (gender == MALE) {
                MM_M_J_L
            } else {
                MM_F_J_L
            }
        } else if (age < 60) {
            if (gender == MALE) {
                MM_M_S_L
            } else {
                MM_F_S_L
            }
        } else {
            if (gender == MALE) {
                MM_M_E_L
            } else {
                MM_F_E_L
            }
        }
    }

    fun getMMN(gender: String, age: Int): List<Double> {
        return if (age < 40) {
            if (gender == MALE) {
                MM_M_J_N
            } else {
                MM_F_J_N
            }
        } else if (age < 60) {
            if (gender == MALE) {
                MM_M_S_N
            } else {
                MM_F_S_N
            }
        } else {
            if (gender == MALE) {
                MM_M_E_N
            } else {
                MM_F_E_N
            }
        }
    }

    /**
     * Example: getMMH("female", 59) returns MM_F_S_H, whose seven values run from 73.6 up to
     * 100.0.
     */
    fun getMMH(gender: String, age: Int): List<Double> {
        return if (age < 40) {
            if (gender == MALE) {
                MM_M_J_H
            } else {
                MM_F_J_H
            }
        } else if (age < 60) {
            if (gender == MALE) {
                MM_M_S_H
            } else {
                MM_F_S_H
            }
        } else {
            if (gender == MALE) {
                MM_M_E_H
            } else {
                MM_F_E_H
            }
        }
    }
}
