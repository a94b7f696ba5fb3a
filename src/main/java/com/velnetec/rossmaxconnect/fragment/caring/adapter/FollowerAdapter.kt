/*
 * Builds one list of incoming requests and followers, with a header row and a description row
 * around each group. Each setter replaces one list and refreshes the whole view. getDataType picks
 * one of four layouts from which lists are non-empty, and getItemCount, getItemViewType and
 * onBindViewHolder all branch on it, so the three must agree on where each row sits. Row buttons
 * report the bound UserRegistry through Callback; the adapter never changes its own lists.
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
import com.velnetec.rossmaxconnect.databinding.ItemViewCaringRequestBinding
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry

class FollowerAdapter(callback: Callback): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Layout modes returned by getDataType; EMPTY yields zero rows.
         */
        private const val EMPTY = 0

        private const val ONLY_OUT_REQUEST = 1

        private const val ONLY_FOLLOWER = 2

        private const val BOTH = 3

        /**
         * View types: TYPE_CATEGORY rows show a header or description text, and the other two
         * types show one user each.
         */
        private const val TYPE_CATEGORY = 0

        private const val TYPE_REQUEST = 1

        private const val TYPE_FOLLOW = 2
    }

    interface Callback {

        fun onStopClicked(stopUser: UserRegistry)

        fun onAcceptClicked(inRequest: UserRegistry)

        fun onRejectClicked(inRequest: UserRegistry)
    }

    private var mCallback: Callback? = callback

    private var mInRequests: List<UserRegistry> = listOf()

    private var mFollowers: List<UserRegistry> = listOf()

    /**
     * The whole list is refreshed because a list becoming empty or non-empty changes the mode, and
     * with it every position.
     */
    fun setInRequests(inRequests: List<UserRegistry>) {
        mInRequests = inRequests
        notifyDataSetChanged()
    }

    fun setFollowers(followers: List<UserRegistry>) {
        mFollowers = followers
        notifyDataSetChanged()
    }

    /**
     * Any view type other than category or request falls through to the follower row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            TYPE_CATEGORY -> { ViewHolderCategory(ItemViewCaringCategoryBinding.inflate(inflater, parent, false).root) }

            TYPE_REQUEST -> { ViewHolderRequest(ItemViewCaringRequestBinding.inflate(inflater, parent, false).root) }

            else -> { ViewHolderFollow(ItemViewCaringFollowBinding.inflate(inflater, parent, false).root) }
        }
    }

    /**
     * Each non-empty group adds a header row and a description row. With 2 requests and 3
     * followers, BOTH gives 2 + 3 + 3 + 1 = 9 rows: header 0, requests 1-2, description 3, header
     * 4, followers 5-7, description 8.
     */
    override fun getItemCount(): Int {
        return when(getDataType()) {
            ONLY_OUT_REQUEST -> { mInRequests.size + 2 }

            ONLY_FOLLOWER -> { mFollowers.size + 2 }

            BOTH -> { mInRequests.size + 3 + mFollowers.size + 1 }

            else -> { 0 }
        }
    }

    /**
     * Gets the row kind from getItemViewType, so positions must match the layout worked out there.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            TYPE_CATEGORY -> {
                holder as ViewHolderCategory
                when(getDataType()) {
                    ONLY_OUT_REQUEST -> {
                        // In this mode the request header is row 0, and its description sits right
                        // after the last request.
                        if (position == 0) {
                            holder.tv.setText(R.string.caring_category_requests)
                        } else if (position == mInRequests.size + 1) {
                            holder.tv.setText(R.string.caring_category_request_desc)
                        }
                    }

                    ONLY_FOLLOWER -> {
                        if (position == 0) {
                            holder.tv.setText(R.string.caring_category_followers)
                        } else if (position == mFollowers.size + 1) {
                            holder.tv.setText(R.string.caring_category_followers_desc)
                        }
                    }

                    BOTH -> {
                        if (position == 0) {
                            holder.tv.setText(R.string.caring_category_requests)
                        } else if (position == mInRequests.size + 1) {
                            holder.tv.setText(R.string.caring_category_request_desc)
                        } else if (position == mInRequests.size + 2) {
                            holder.tv.setText(R.string.caring_category_followers)
                        } else if (position == itemCount - 1) {
                            holder.tv.setText(R.string.caring_category_followers_desc)
                        }
                    }
                }
            }

            TYPE_REQUEST -> {
                holder as ViewHolderRequest
                // Request rows start at 1, after the header, so position - 1 indexes mInRequests.
                val inviteUser = mInRequests[position - 1]
                holder.tvName.text = inviteUser.displayName
                // Listeners are set on every bind so that a recycled holder reports the user it
                // now shows, not an earlier one.
                holder.btAccept.setOnClickListener {
                    mCallback?.onAcceptClicked(inviteUser)
                }
                holder.btReject.setOnClickListener {
                    mCallback?.onRejectClicked(inviteUser)
                }
            }

            TYPE_FOLLOW -> {
                holder as ViewHolderFollow
                val followerUser = when(getDataType()) {

                    // Skips the request header, the requests, the description and the follower
                    // header: with 2 requests, position 5 maps to 5 - 1 - 2 - 2 = index 0.
                    BOTH -> { mFollowers[position - 1 - mInRequests.size - 2] }

                    else -> { mFollowers[position - 1] }
                }
                holder.tvName.text = followerUser.displayName
                holder.btStop.setText(R.string.caring_btn_stop)
                holder.btStop.setOnClickListener {
                    mCallback?.onStopClicked(followerUser)
                }
            }
        }
    }

    /**
     * Branches in a when are tried in order; in BOTH the four header positions are distinct
     * because both lists hold at least one user.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getDataType()) {
            ONLY_OUT_REQUEST -> {
                when (position) {
                    0 -> {
                        TYPE_CATEGORY
                    }

                    mInRequests.size + 1 -> {
                        TYPE_CATEGORY
                    }

                    else -> {
                        TYPE_REQUEST
                    }
                }
            }

            ONLY_FOLLOWER -> {
                when(position) {
                    0 -> { TYPE_CATEGORY }

                    mFollowers.size + 1 -> { TYPE_CATEGORY }

                    else -> {
                        TYPE_FOLLOW
                    }
                }
            }

            BOTH -> {
                when(position) {
                    0 -> { TYPE_CATEGORY }

                    mInRequests.size + 1 -> { TYPE_CATEGORY }

                    mInRequests.size + 2 -> { TYPE_CATEGORY }

                    itemCount - 1 -> { TYPE_CATEGORY }

                    else -> {
                        // Any other position up to mInRequests.size is a request; the rest lie
                        // between the follower header and the final description.
                        if (position > 0 && position <= mInRequests.size) {
                            TYPE_REQUEST
                        } else {
                            TYPE_FOLLOW
                        }
                    }
                }
            }

            else -> {
                // Only reached in EMPTY, where getItemCount returns 0.
                TYPE_CATEGORY
            }
        }
    }

    /**
     * Recomputed on every call rather than cached, so it follows the latest lists from the
     * setters.
     */
    private fun getDataType(): Int {
        return if (mInRequests.isNotEmpty() && mFollowers.isNotEmpty()) {
            BOTH
        } else if(mInRequests.isNotEmpty()) {
            ONLY_OUT_REQUEST
        } else if (mFollowers.isNotEmpty()) {
            ONLY_FOLLOWER
        } else {
            EMPTY
        }
    }

    /**
     * The view is looked up once per holder, when the holder is built, and reused on every bind.
     */
    inner class ViewHolderCategory(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tv: TextView = itemView.findViewById(R.id.textview_item_caring_category)
    }

    inner class ViewHolderRequest(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tvName: TextView = itemView.findViewById(R.id.textview_item_caring_request_name)

        var btAccept: TextView = itemView.findViewById(R.id.textview_item_caring_request_accept)

        var btReject: TextView = itemView.findViewById(R.id.textview_item_caring_request_reject)
    }

    inner class ViewHolderFollow(itemView: View): RecyclerView.ViewHolder(itemView) {

        var tvName: TextView = itemView.findViewById(R.id.textview_item_caring_follow_name)

        var btStop: TextView = itemView.findViewById(R.id.textview_item_caring_follow_button)
    }
}
