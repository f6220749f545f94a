/*
 * Shows the text of one driver news entry chosen by the "id" argument and puts that entry's title
 * in the activity bar. onCreateView opens a Realm, finds the entity and fills the description.
 * onResume reads the title from the cached entity, so it depends on onCreateView running first.
 * The Realm stays open until onDestroy so that the managed entity stays readable.
 */
package com.evdevo.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.R;
import com.evdevo.databinding.FragmentDriverNewsItemBinding;
import com.evdevo.model.DriverNewsEntity;

import io.realm.Realm;

public class FragmentDriverNewsItem extends Fragment {

    private FragmentDriverNewsItemBinding binding;

    private Realm realm;
    private DriverNewsEntity entity;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_driver_news_item, container, false);
        realm = Realm.getDefaultInstance();
        Bundle bundle = this.getArguments();
        // getInt returns 0 when the key is absent.
        final Integer id = bundle.getInt("id");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                entity =  realm.where(DriverNewsEntity.class).equalTo("id", id).findFirst();

                binding.descriptionNewsItem.setText(entity.getText());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(realm!=null){
            realm.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(entity.getTitle());
    }
}
