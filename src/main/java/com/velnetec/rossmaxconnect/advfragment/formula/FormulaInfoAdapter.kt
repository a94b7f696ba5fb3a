/*
 * Shows a fixed list of header-and-content string resources in a RecyclerView, pairing the two
 * lists by index. Each row draws its content with a bullet span and hides its divider when it is
 * the last row.
 */
package com.velnetec.rossmaxconnect.advfragment.formula

import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.invisible

class FormulaInfoAdapter : RecyclerView.Adapter<FormulaInfoAdapter.ViewHolder>() {
    private val headers = listOf(
        R.string.formula_info_header1,
        R.string.formula_info_header2
    )
    /**
     * Must stay the same length as headers, since both are read at the same position and the item
     * count comes from headers alone.
     */
    private val contents = listOf(
        R.string.formula_info_content1,
        R.string.formula_info_content2
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_formula_info, parent, false))

    override fun getItemCount() = headers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.header.setText(headers[position])
        val spannableContent = holder.content.context.getString(contents[position]).run {
            SpannableString(this).apply {
                // One bullet span with a 20-pixel gap covers the whole string, so the text is
                // marked as a single bulleted paragraph.
                setSpan(BulletSpan(20), 0, length, 0)
            }
        }
        holder.content.text = spannableContent
        // Hide the divider below the last item
        holder.divider.invisible(position == headers.size - 1)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: TextView = itemView.findViewById(R.id.mtv_header)
        val content: TextView = itemView.findViewById(R.id.mtv_content)
        val divider: View = itemView.findViewById(R.id.view_divider)
    }
}
