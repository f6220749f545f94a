/*
 * Shows the profile balance in the toolbar and a list of transactions grouped into one section per
 * day. onCreate reads the first stored ProfileEntity and any cached TransactionItem rows from
 * Realm. If none are cached, it calls load, which fetches through UpdateData, stores the result in
 * Realm and passes it to updateViews. updateViews rebuilds every section from the list it is
 * given, so each refresh replaces the whole display.
 */
package com.evdevo.activites

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import com.evdevo.R
import com.evdevo.adapters.AdapterTransaction
import com.evdevo.databinding.BalanceActivityBinding
import com.evdevo.model.ProfileEntity
import com.evdevo.model.Transaction
import com.evdevo.model.TransactionItem
import com.evdevo.utils.StringFormatter
import com.evdevo.utils.UpdateData
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.realm.Realm

class BalanceActivity : AppCompatActivity() {
    private lateinit var mBinding: BalanceActivityBinding
    private lateinit var mAdapter: SectionedRecyclerViewAdapter
    private var realm: Realm? = null
    private var profileEntity: ProfileEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.balance_activity)
        mBinding = DataBindingUtil.setContentView(this, R.layout.balance_activity)
        realm = Realm.getDefaultInstance()
        // findFirst returns null when no profile is stored; the nulls are then passed on to
        // priceFormat for the toolbar title.
        profileEntity = realm?.where(ProfileEntity::class.java)?.findFirst()

        setSupportActionBar(mBinding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        mBinding.toolbar.title = StringFormatter.priceFormat(profileEntity?.currentBalance, profileEntity?.currencySymbol)

        mAdapter = SectionedRecyclerViewAdapter()
        mBinding.listView.layoutManager = LinearLayoutManager(this)
        mBinding.listView.itemAnimator = DefaultItemAnimator()
        mBinding.listView.adapter = mAdapter
        // Pull-to-refresh always goes to the network through load, even when cached rows exist.
        mBinding.balanceSwipeRefresh.setOnRefreshListener { load() }

        // Show cached transactions if any, otherwise fetch them
        val cacheRealm = Realm.getDefaultInstance()
        val transactions = ArrayList<TransactionItem>()
        // Copying into an ArrayList gives a plain list for the emptiness check and for
        // updateViews.
        transactions.addAll(cacheRealm.where(TransactionItem::class.java).findAll())

        if (transactions.isEmpty()) {
            load()
        } else {
            updateViews(transactions)
        }
    }

    fun load() {
        UpdateData.getInstance().getTransactions(object : UpdateData.TransactionCallback {
            override fun transaction(transaction: Transaction) {
                // The indicator is cleared at the end of this callback whether or not data
                // arrived; when data is null the list is left as it was.
                mBinding.balanceSwipeRefresh.isRefreshing = true

                transaction.data?.let {
                    // Newest first
                    val transactions = it.sortedBy(TransactionItem::timestamp).reversed()
                    val cacheRealm = Realm.getDefaultInstance()
                    cacheRealm.beginTransaction()
                    // Realm writes must run inside a transaction; copyToRealmOrUpdate inserts new
                    // rows and overwrites rows that have the same primary key.
                    cacheRealm.copyToRealmOrUpdate(transactions)
                    cacheRealm.commitTransaction()
                    cacheRealm.close()

                    updateViews(transactions)
                }
                mBinding.balanceSwipeRefresh.isRefreshing = false
            }
        })
    }

    fun updateViews(transactions: List<TransactionItem>) {
        // Old sections are cleared first so that repeated loads do not stack duplicate days.
        mAdapter.removeAllSections()
        // Section order follows the first appearance of each day in transactions, so the order of
        // the input list sets the header order.
        for (date in createDates(transactions)) {
            val transactionsByDate = getTransactionsByDate(date ?: "", transactions)
            // This guard keeps the [0] read, which supplies the section header, off an empty list.
            if (transactionsByDate.isNotEmpty()) {
                mAdapter.addSection(AdapterTransaction(transactionsByDate[0].timeHeader(), transactionsByDate))
            }
        }
        // One full refresh after all sections are added, since the section list was rebuilt as a
        // whole.
        mAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This is the up arrow enabled in onCreate; it behaves like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    // Distinct day parts of the item dates (text before the first space)
    private fun createDates(list: List<TransactionItem>): List<String?> {
        val dates = ArrayList<String?>()
        for (item in list) {
            // Each non-null date must contain a space: "d1 10:00" gives "d1". A null date gives a
            // null day.
            val day = item.date?.substring(0, item.date!!.indexOf(" "))
            if (!dates.contains(day)) {
                dates.add(day)
            }
        }
        return dates
    }

    /**
     * This is a prefix match, so day "d1" collects "d1 10:00" and "d1 18:30". Every item's date
     * must be non-null because of the !!.
     */
    private fun getTransactionsByDate(date: String, transactions: List<TransactionItem>): List<TransactionItem> {
        return transactions.filterTo(
                ArrayList<TransactionItem>(),
                {
                    it.date!!.startsWith(date)
                }
        )
    }
}
