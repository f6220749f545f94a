package com.evdevo.ride.models;

/**
 * One point of the current ride as the address row shows it: its title, whether it is the pickup
 * point, its coordinates and the customer's comment.
 */
public class Address {

    private String title;
    private boolean start;
    private double longitude;
    private double latitude;
    private String comment;

    public Address() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The comment row is shown only when there is a comment to show.
     */
    public boolean isShowComment() {
        return comment != null && !comment.trim().isEmpty();
    }
}
