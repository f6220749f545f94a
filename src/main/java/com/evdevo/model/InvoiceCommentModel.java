package com.evdevo.model;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A passenger rating whose upload failed, kept in Realm until OfflineRequestManager sends it
 * again. id is the order id, so an order keeps only its latest rating.
 */
public class InvoiceCommentModel extends RealmObject {

    @PrimaryKey
    private int id;
    private float rating;
    private String comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void save() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(InvoiceCommentModel.this);
            }
        });
        realm.close();
    }

    /**
     * Deletes the stored row for this order. Nothing happens when there is none.
     */
    public void remove() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                InvoiceCommentModel stored = realm.where(InvoiceCommentModel.class).equalTo("id", id).findFirst();
                if (stored != null) {
                    stored.deleteFromRealm();
                }
            }
        });
        realm.close();
    }

    /**
     * Detached copies of every stored rating, so the caller may remove rows while going through
     * them.
     */
    public static List<InvoiceCommentModel> getAll() {
        Realm realm = Realm.getDefaultInstance();
        List<InvoiceCommentModel> comments = new ArrayList<>();
        for (InvoiceCommentModel stored : realm.where(InvoiceCommentModel.class).findAll()) {
            comments.add(realm.copyFromRealm(stored));
        }
        realm.close();
        return comments;
    }
}
