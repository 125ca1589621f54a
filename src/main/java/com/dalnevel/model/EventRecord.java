/*
 * Flat, mutable event row that merges the event's fields, the organizer's name and picture, and
 * the caller's rating into one level, each read from its own top-level JSON key. Gson can fill it,
 * and the setters let code build or change one by hand. Getters and setters read and write the
 * fields directly, with no checks. Unlike the nested response classes, it does not implement
 * Serializable.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class EventRecord {
	@SerializedName("id")
	private int id;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	/**
	 * A String here, while the list and detail classes type the link as Object. A JSON object or
	 * array under this key fails to parse.
	 */
	@SerializedName("link")
	private String link;

	@SerializedName("start_date")
	private String startDate;

	@SerializedName("end_date")
	private String endDate;

	@SerializedName("oem_id")
	private int oemId;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("picture")
	private String picture;

	/**
	 * Boolean key, so Gson needs true or false here; a missing key reads as false.
	 */
	@SerializedName("has_registerd")
	private boolean hasRegistered;

	@SerializedName("comments_count")
	private int commentsCount;

	@SerializedName("ratings_count")
	private int ratingsCount;

	@SerializedName("average_rating")
	private double averageRating;

	@SerializedName("attendees_count")
	private int attendeesCount;

	/**
	 * Organizer and rating values sit next to the event's own fields, so one level holds what the
	 * nested responses split into sub-objects.
	 */
	@SerializedName("first_name")
	private String firstName;

	@SerializedName("last_name")
	private String lastName;

	/**
	 * Gson matches keys case-sensitively, so User_picture and the Rating_ keys fill only when the
	 * JSON uses the same capitals.
	 */
	@SerializedName("User_picture")
	private String userPicture;

	@SerializedName("public_id")
	private String publicId;

	/**
	 * rating_id is lowercase, unlike the other rating keys; each key is matched exactly as
	 * written.
	 */
	@SerializedName("rating_id")
	private int ratingId;

	@SerializedName("Rating_user_id")
	private int ratingUserId;

	@SerializedName("Rating_rating")
	private int ratingRating;

	@SerializedName("Rating_event_id")
	private int ratingEventId;

	@SerializedName("Rating_created_at")
	private String ratingCreatedAt;

	public String getPublicId() {
		return publicId;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public int getRatingId() {
		return ratingId;
	}

	public void setRatingId(int ratingId) {
		this.ratingId = ratingId;
	}

	/**
	 * ratingUserId and ratingEventId can be set but have no getter here; Gson still reads and
	 * writes them.
	 */
	public void setRatingUserId(int ratingUserId) {
		this.ratingUserId = ratingUserId;
	}

	public int getRatingRating() {
		return ratingRating;
	}

	public void setRatingRating(int ratingRating) {
		this.ratingRating = ratingRating;
	}

	public void setRatingEventId(int ratingEventId) {
		this.ratingEventId = ratingEventId;
	}

	public String getRatingCreatedAt() {
		return ratingCreatedAt;
	}

	public void setRatingCreatedAt(String ratingCreatedAt) {
		this.ratingCreatedAt = ratingCreatedAt;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setOemId(int oemId) {
		this.oemId = oemId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setHasRegistered(boolean hasRegistered) {
		this.hasRegistered = hasRegistered;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public int getRatingsCount() {
		return ratingsCount;
	}

	public void setRatingsCount(int ratingsCount) {
		this.ratingsCount = ratingsCount;
	}

	public double getAverageRating() {
		return averageRating;
	}

	/**
	 * Stored as given. Nothing ties it to ratingsCount, so setting one does not update the other.
	 */
	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}

	public int getAttendeesCount() {
		return attendeesCount;
	}

	public void setAttendeesCount(int attendeesCount) {
		this.attendeesCount = attendeesCount;
	}
}
