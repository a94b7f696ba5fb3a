/*
 * Fragment with no behaviour beyond what FireAnalyticFragment provides.
 */
package com.velnetec.rossmaxconnect.advfragment

import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment

class EmptyFragment : FireAnalyticFragment()
