/*
 * Builds one list of outgoing requests followed by followed users, with one header row per group
 * and the same row layout for both groups. Each setter replaces one list and refreshes the whole
 * view. getDataType picks a mode from which lists are non-empty, and getItemCount, getItemViewType
 * and onBindViewHolder each branch on it to place the headers and map positions back to list
 * indexes. The row button reports its user through Callback as a withdraw action or an unfollow
 * action.
 */
package com.velnetec.rossmaxconnect.fragment.caring.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ItemViewCaringCategoryBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewCaringFollowBinding
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry

class FollowingAdapter(callback: Callback): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val EMPTY = 0

        private const val ONLY_OUT_REQUEST = 1

        private const val ONLY_FOLLOWING = 2

        private const val BOTH = 3

        private const val TYPE_CATEGORY = 0

        /**
         * Outgoing requests and followed users share this one row type and are told apart only by
         * position.
         */
        private const val TYPE_FOLLOW = 1
    }

    interface Callback {

        fun onWithdrawClicked(withdrawUser: UserRegistry)

        fun onUnfollowClicked(unfollowUser: UserRegistry)
    }

    private var mCallback: Callback? = callback

    private var mOutRequests: List<UserRegistry> = listOf()

    private var mFollowings: List<UserRegistry> = listOf()

    /**
     * Refreshes everything because a change of mode moves every row.
     */
    fun setOutRequests(outRequests: List<UserRegistry>) {
        mOutRequests = outRequests
        notifyDataSetChanged()
    }

    fun setFollowings(followings: List<UserRegistry>) {
        mFollowings = followings
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            TYPE_CATEGORY -> { ViewHolderCategory(ItemViewCaringCategoryBinding.inflate(inflater, parent, false).root) }

            else -> { ViewHolderFollow(ItemViewCaringFollowBinding.inflate(inflater, parent, false).root) }
        }
    }

    /**
     * Adds one header per non-empty group. With 2 requests and 3 followings, BOTH gives 2 + 3 + 2
     * = 7 rows: header 0, requests 1-2, header 3, followings 4-6.
     */
    override fun getItemCount(): Int {
        return when(getDataType()) {
            ONLY_OUT_REQUEST -> { mOutRequests.size + 1 }

            ONLY_FOLLOWING -> { mFollowings.size + 1 }

            BOTH -> { mOutRequests.size + mFollowings.size + 2 }

            else -> { 0 }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            TYPE_CATEGORY -> {
                holder as ViewHolderCategory
                // The header text follows the mode; in BOTH only row 0 is the invitation header,
                // so the other header row gets the followings text.
                when(getDataType()) {
                    ONLY_OUT_REQUEST -> {
                        holder.tv.setText(R.string.caring_category_invitation)
                    }

                    ONLY_FOLLOWING -> {
                        holder.tv.setText(R.string.caring_category_followings)
                    }

                    BOTH -> {
                        holder.tv.setText(when(position) {
                            0 -> { R.string.caring_category_invitation }

                            else -> { R.string.caring_category_followings }
                        })
                    }
                }
            }

            TYPE_FOLLOW -> {
                holder as ViewHolderFollow
                when(getDataType()) {
                    ONLY_OUT_REQUEST -> {
                        // Row 0 is the header, so position - 1 indexes the list.
                        val outRequestUser = mOutRequests[position - 1]
                        holder.tvName.text = outRequestUser.displayName
                        // Text, background and listener are all set on every bind because the same
                        // holder type serves both withdraw and unfollow rows and may be recycled
                        // from either.
                        holder.bt.setText(R.string.caring_btn_withdraw)
                        holder.bt.setBackgroundResource(R.drawable.btn_shape_caring_withdraw_reject)
                        holder.bt.setOnClickListener {
                            mCallback?.onWithdrawClicked(outRequestUser)
                        }
                    }

                    ONLY_FOLLOWING -> {
                        val followingUser = mFollowings[position - 1]
                        holder.tvName.text = followingUser.displayName
                        holder.bt.setText(R.string.caring_btn_unfollow)
                        holder.bt.setBackgroundResource(R.drawable.btn_shape_caring_unfollow_stop)
                        holder.bt.setOnClickListener {
                            mCallback?.onUnfollowClicked(followingUser)
                        }
                    }

                    BOTH -> {
                        when(position) {
                            in 1 .. mOutRequests.size -> {
                                val outRequestUser = mOutRequests[position - 1]
                                holder.tvName.text = outRequestUser.displayName
                                holder.bt.setText(R.string.caring_btn_withdraw)
                                holder.bt.setBackgroundResource(R.drawable.btn_shape_caring_withdraw_reject)
                                holder.bt.setOnClickListener {
                                    mCallback?.onWithdrawClicked(outRequestUser)
                                }
                            }

                            else -> {
                                // Subtracts the first header, the requests and the second header:
                                // with 2 requests, position 4 maps to 4 - 1 - 2 - 1 = index 0.
                                val followingUser = mFollowings[position - 1 - mOutRequests.size - 1]
                                holder.tvName.text = followingUser.displayName
                                holder.bt.setText(R.string.caring_btn_unfollow)
                                holder.bt.setBackgroundResource(R.drawable.btn_shape_caring_unfollow_stop)
                                holder.bt.setOnClickListener {
                                    mCallback?.onUnfollowClicked(followingUser)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only header positions are picked out here; every other row is TYPE_FOLLOW, and
     * onBindViewHolder decides which list it comes from.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getDataType()) {
            ONLY_OUT_REQUEST, ONLY_FOLLOWING -> {
                if (position == 0) {
                    TYPE_CATEGORY
                } else {
                   TYPE_FOLLOW
                }
            }

            BOTH -> {
                 when(position) {
                     0 -> { TYPE_CATEGORY }

                     mOutRequests.size + 1 -> { TYPE_CATEGORY }

                     else -> { TYPE_FOLLOW }
                 }
            }

            else -> {
                // This is the EMPTY case, where getItemCount returns 0.
                TYPE_CATEGORY
            }
        }
    }

    /**
     * Recomputed on every call, so it follows the current lists.
     */
    private fun getDataType(): Int {
        return if (mOutRequests.isNotEmpty() && mFollowings.isNotEmpty()) {
            BOTH
        } else if(mOutRequests.isNotEmpty()) {
            ONLY_OUT_REQUEST
        } else if (mFollowings.isNotEmpty()) {
            ONLY_FOLLOWING
        } else {
            EMPTY
        }
    }

    inner class ViewHolderCategory(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tv: TextView = itemView.findViewById(R.id.textview_item_caring_category)
    }

    inner class ViewHolderFollow(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tvName: TextView = itemView.findViewById(R.id.textview_item_caring_follow_name)

        /**
         * Acts as the withdraw or the unfollow button, depending on the row it is bound to.
         */
        var bt: TextView = itemView.findViewById(R.id.textview_item_caring_follow_button)
    }
}
