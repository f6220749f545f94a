/*
 * Wraps the full transaction_item binding for a row. Its tag 0 is the view type TransactionAdapter
 * uses for order rows and for any unmatched type.
 */
package com.evdevo.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import com.evdevo.databinding.TransactionItemBinding
import com.evdevo.model.TransactionItem

class ViewHolder(itemView: View, _binding: TransactionItemBinding) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val tag = 0
    }

    internal var binding: TransactionItemBinding = _binding

    /**
     * The listener receives the bound item when the row is clicked.
     */
    fun bind(item: TransactionItem, listener: (TransactionItem) -> Unit) = with(itemView) {
        binding.model = item
        setOnClickListener { listener(item) }
    }
}
