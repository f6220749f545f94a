package com.evdevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the comments drivers left about a customer.
 */
public class CustomerComments {

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * A driver's rating of the customer with its comment, and the driver's name and photo path.
     * Parcelable so the loaded list survives in the saved instance state.
     */
    public static class Comment implements Parcelable {

        private String name;
        private String photo;
        private int rating;
        private String ratingComment;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getRating() {
            return rating;
        }

        public String getRatingComment() {
            return ratingComment;
        }

        protected Comment(Parcel in) {
            name = in.readString();
            photo = in.readString();
            rating = in.readInt();
            ratingComment = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(photo);
            dest.writeInt(rating);
            dest.writeString(ratingComment);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };
    }
}
