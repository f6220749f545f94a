/*
 * Feeds a fixed list of TransactionItem rows to a RecyclerView and picks one of two layouts per
 * row. getItemViewType maps the row's type string to ViewHolder.tag or ViewHolderOnlyComment.tag.
 * onCreateViewHolder inflates the binding for that tag, and onBindViewHolder sets the item as its
 * model.
 */
package com.evdevo.adapters

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evdevo.R
import com.evdevo.databinding.TransactionCommentItemBinding
import com.evdevo.databinding.TransactionItemBinding
import com.evdevo.model.TransactionItem

class TransactionAdapter(_items: List<TransactionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is held as given and the adapter has no way to replace it.
     */
    private var items: List<out TransactionItem> = _items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The two holder classes share no bind method, so each is checked separately; the empty
        // lambda makes row clicks do nothing.
        if (holder is ViewHolder) {
            holder.bind(items[position], {})
        }
        if (holder is ViewHolderOnlyComment) {
            holder.bind(items[position], {})
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0 gets the comment-only layout.
        if (viewType == ViewHolder.tag) {
            val binding = DataBindingUtil.inflate<TransactionItemBinding>(inflater, R.layout.transaction_item, parent, false)
            return ViewHolder(binding.root, binding)
        } else {
            val binding = DataBindingUtil.inflate<TransactionCommentItemBinding>(inflater, R.layout.transaction_comment_item, parent, false)
            return ViewHolderOnlyComment(binding.root, binding)
        }
    }

    /**
     * The raw type string is compared against the enum's str values; a null type matches none of
     * them.
     */
    override fun getItemViewType(position: Int): Int {
        val type = items[position].type
        return when {
            type == TypeBalabce.INITIAL.str
            || type == TypeBalabce.REGISTRATION_CUSTOMER.str
            || type == TypeBalabce.REGISTRATION_DRIVER.str
            || type == TypeBalabce.PROMO_CUSTOMER_REFERRED.str
            || type == TypeBalabce.PROMO_CUSTOMER_REFERENCE.str
            || type == TypeBalabce.PROMO_DRIVER_REFERRED.str
            || type == TypeBalabce.PROMO_DRIVER_REFERENCE.str
            || type == TypeBalabce.CHARGE_BY_CREDIT_CARD.str
            || type == TypeBalabce.CHARGE_BY_ADMIN.str
            || type == TypeBalabce.PENALTY.str -> ViewHolderOnlyComment.tag

            // Only the three order types reach the full transaction layout.
            type == TypeBalabce.ORDER_COMMISSION.str
            || type == TypeBalabce.ORDER_RECEIVE.str
            || type == TypeBalabce.ORDER_PAY.str -> ViewHolder.tag

            else -> 0
        }
    }

}
