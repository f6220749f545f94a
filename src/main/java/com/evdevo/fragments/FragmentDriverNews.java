/*
 * Shows the driver news stored in Realm as a swipe-refreshable list, keeps the rows in step with
 * the database, and opens one item on tap. onCreateView opens a Realm instance and queries all
 * news entities into live RealmResults. Those results feed the adapter, and changeListener turns
 * each database change into row-level adapter notifications. Creating the view and pulling to
 * refresh both call UpdateData, but the list itself changes only when the queried Realm data
 * changes and the listener reports it. onDestroyView removes the listener and then closes the
 * Realm, after which the results and adapter must not be used.
 */
package com.evdevo.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.activites.SelectedActivity;
import com.evdevo.adapters.AdapterDriverNews;
import com.evdevo.databinding.FragmentDriverNewsBinding;
import com.evdevo.model.DriverNewsEntity;
import com.evdevo.utils.UpdateData;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

public class FragmentDriverNews extends Fragment {

    private FragmentDriverNewsBinding binding;
    private AdapterDriverNews adapterDriverNews;
    /**
     * Opened in onCreateView and closed in onDestroyView; the query results and the mark-as-read
     * transaction both need it open.
     */
    private Realm realm;
    /**
     * Live results attached to realm; the adapter reads the same collection that the listener
     * reports changes on.
     */
    private RealmResults<DriverNewsEntity> news;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_driver_news, container, false);

        binding.recycleViewDriverNews.setLayoutManager(new LinearLayoutManager(getContext()));
        realm = Realm.getDefaultInstance();

        news = realm.where(DriverNewsEntity.class).findAll();
        // Registered before the adapter exists; the listener reads adapterDriverNews only when a
        // change is delivered.
        news.addChangeListener(changeListener);


        adapterDriverNews = new AdapterDriverNews(news);
        binding.recycleViewDriverNews.setAdapter(adapterDriverNews);

        DividerItemDecoration itemDecor = new DividerItemDecoration(binding.recycleViewDriverNews.getContext(), DividerItemDecoration.VERTICAL);
        binding.recycleViewDriverNews.addItemDecoration(itemDecor);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // The spinner stops at once instead of waiting for the request, because new
                    // rows arrive through the change listener, not through this callback.
                    binding.swipeRefreshLayout.setRefreshing(false);
                    UpdateData.getInstance().getDriverNews();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapterDriverNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter must tag each item view with the news id as an Integer; any other
                // tag type fails the cast, and a null tag fails when unboxed in putInt.
                Integer id = (Integer) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                // The id travels under the key "id", which FragmentDriverNewsItem reads back with
                // getInt.
                SelectedActivity.startActivityWithFragment(getActivity(), FragmentDriverNewsItem.class.getName(),
                        bundle);

                // The write runs synchronously; modifying a queried entity makes Realm report a
                // change range, so changeListener redraws that row.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.where(DriverNewsEntity.class).equalTo("id", id).findFirst().setRead(1);
                    }
                });
            }
        });
        // Fetches fresh news on every view creation, so the list updates without a swipe.
        UpdateData.getInstance().getDriverNews();

        return binding.getRoot();
    }

    private final OrderedRealmCollectionChangeListener<RealmResults<DriverNewsEntity>> changeListener = new OrderedRealmCollectionChangeListener<RealmResults<DriverNewsEntity>>() {
        @Override
        public void onChange(RealmResults<DriverNewsEntity> driverNewsEntities, OrderedCollectionChangeSet changeSet) {
            if (changeSet == null) {
                // Without a change set the whole list is refreshed.
                adapterDriverNews.notifyDataSetChanged();
                return;
            }
            // For deletions, the adapter has to be notified in reverse order.
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            // Example: deletions at 2 and 7. Removing 7 first leaves index 2 valid, while removing
            // 2 first would shift the old row 7 to 6.
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                adapterDriverNews.notifyItemRangeRemoved(range.startIndex, range.length);
            }

            OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
            // Insertion ranges refer to positions in the new list, so they are applied after every
            // deletion.
            for (OrderedCollectionChangeSet.Range range : insertions) {
                adapterDriverNews.notifyItemRangeInserted(range.startIndex, range.length);
            }

            OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
            for (OrderedCollectionChangeSet.Range range : modifications) {
                adapterDriverNews.notifyItemRangeChanged(range.startIndex, range.length);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.news));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before close because the results can only be changed while their
        // Realm is still open.
        news.removeAllChangeListeners();
        realm.close();
    }
}
