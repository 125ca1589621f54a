/*
 * Flat, mutable record for one notification, mapped by Gson from snake_case keys and editable
 * afterwards through a setter for every field. It holds the linked event, post and agenda ids, the
 * titles of those items and of their comments, the creator's name and picture, and the oem's name,
 * logo path and cover path, all at top level rather than in nested objects. Fields missing from
 * the JSON keep Java defaults: 0 for the numeric ids and null for the strings.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {

    /**
     * The notification's own id, separate from the ids of the items it points to.
     */
    @SerializedName("id")
    private int id;

    /**
     * Free-form type string; nothing in this class checks it against which id or title fields are
     * filled.
     */
    @SerializedName("type")
    private String type;

    /**
     * Event, post and agenda ids are doubles while commentId, oemId and creatorUserId are ints, so
     * a value such as 12 reads back as 12.0 and needs a cast before comparing with an int id.
     */
    @SerializedName("event_id")
    private double eventId;

    @SerializedName("post_id")
    private double postId;

    @SerializedName("agenda_id")
    private double agendaId;

    @SerializedName("comment_id")
    private int commentId;

    @SerializedName("oem_id")
    private int oemId;

    @SerializedName("creator_user_id")
    private int creatorUserId;

    @SerializedName("message")
    private String message;

    /**
     * Both date and createdAt are raw strings; this class never parses or compares them.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * The six title fields are independent strings, so a notification may fill any subset of them;
     * those not in the reply stay null.
     */
    @SerializedName("event_title")
    private String eventTitle;

    @SerializedName("post_title")
    private String postTitle;

    @SerializedName("agenda_title")
    private String agendaTitle;

    @SerializedName("agenda_comment_title")
    private String agendaCommentTitle;

    @SerializedName("post_comment_title")
    private String postCommentTitle;

    @SerializedName("event_comment_title")
    private String eventCommentTitle;

    /**
     * The fields from here down are package-private, so any class in com.dalnevel.model can change
     * them without going through the setters.
     */
    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("picture")
    String picture;

    /**
     * status is a String here, whereas SignInResponse keeps its status as an int.
     */
    @SerializedName("status")
    String status;

    @SerializedName("name")
    String name;

    /**
     * Logo and cover paths are stored as sent, with no joining to any base address.
     */
    @SerializedName("full_logo_path")
    String fullLogoPath;

    @SerializedName("full_path_cover_image")
    String fullPathCoverImage;

    public int getId() {
        return id;
    }

    /**
     * Setters write straight to the field with no checks, so null or any number is accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getEventId() {
        return eventId;
    }

    /**
     * Takes a double to match the field; passing an int widens it automatically, e.g.
     * setEventId(7) stores 7.0.
     */
    public void setEventId(double eventId) {
        this.eventId = eventId;
    }

    public double getPostId() {
        return postId;
    }

    public void setPostId(double postId) {
        this.postId = postId;
    }

    public double getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(double agendaId) {
        this.agendaId = agendaId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getOemId() {
        return oemId;
    }

    public void setOemId(int oemId) {
        this.oemId = oemId;
    }

    public int getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(int creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getAgendaTitle() {
        return agendaTitle;
    }

    public void setAgendaTitle(String agendaTitle) {
        this.agendaTitle = agendaTitle;
    }

    public String getAgendaCommentTitle() {
        return agendaCommentTitle;
    }

    public void setAgendaCommentTitle(String agendaCommentTitle) {
        this.agendaCommentTitle = agendaCommentTitle;
    }

    public String getPostCommentTitle() {
        return postCommentTitle;
    }

    public void setPostCommentTitle(String postCommentTitle) {
        this.postCommentTitle = postCommentTitle;
    }

    public String getEventCommentTitle() {
        return eventCommentTitle;
    }

    public void setEventCommentTitle(String eventCommentTitle) {
        this.eventCommentTitle = eventCommentTitle;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullLogoPath() {
        return fullLogoPath;
    }

    public void setFullLogoPath(String fullLogoPath) {
        this.fullLogoPath = fullLogoPath;
    }

    public String getFullPathCoverImage() {
        return fullPathCoverImage;
    }

    public void setFullPathCoverImage(String fullPathCoverImage) {
        this.fullPathCoverImage = fullPathCoverImage;
    }
}
