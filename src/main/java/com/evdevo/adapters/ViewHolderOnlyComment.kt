/*
 * Wraps the transaction_comment_item binding. Its tag 1 is the view type TransactionAdapter uses
 * for the listed non-order types such as promos, charges and penalties.
 */
package com.evdevo.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import com.evdevo.databinding.TransactionCommentItemBinding
import com.evdevo.model.TransactionItem

class ViewHolderOnlyComment(itemView: View, _binding: TransactionCommentItemBinding) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val tag = 1
    }

    internal var binding: TransactionCommentItemBinding = _binding

    /**
     * This works like ViewHolder.bind: the item becomes the layout model and a click passes it
     * back to the listener.
     */
    fun bind(item: TransactionItem, listener: (TransactionItem) -> Unit) = with(itemView) {
        binding.model = item
        setOnClickListener { listener(item) }
    }
}
