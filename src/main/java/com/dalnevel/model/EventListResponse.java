/*
 * Gson target for one page of event summaries under an events key, with page size, page number,
 * neighbour-page links and item positions. EventPage holds the paging values and the data array.
 * Each EventSummary nests the caller's own rating and the organizer. A missing key leaves 0, false
 * or null.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventListResponse {
	/**
	 * Null when the events key is absent, so check it before calling getItems.
	 */
	@SerializedName("events")
	private EventPage events;

	public EventPage getEvents() {
		return events;
	}

	public static class EventPage {
		@SerializedName("per_page")
		private int perPage;

		@SerializedName("current_page")
		private int currentPage;

		/**
		 * Both page links are typed Object, so Gson accepts null, a string or any other JSON value
		 * without failing. Cast only after checking the type.
		 */
		@SerializedName("next_page_url")
		private Object nextPageUrl;

		@SerializedName("prev_page_url")
		private Object prevPageUrl;

		/**
		 * from and to are copied as sent. Nothing here checks them against per_page, current_page
		 * or the length of data.
		 */
		@SerializedName("from")
		private int fromIndex;

		@SerializedName("to")
		private int toIndex;

		/**
		 * Null, not empty, when data is missing or null. Otherwise it is the same list Gson built,
		 * so caller edits show through.
		 */
		@SerializedName("data")
		private List<EventSummary> items;

		public int getPerPage() {
			return perPage;
		}

		public int getCurrentPage() {
			return currentPage;
		}

		public Object getNextPageUrl() {
			return nextPageUrl;
		}

		public Object getPrevPageUrl() {
			return prevPageUrl;
		}

		public int getFromIndex() {
			return fromIndex;
		}

		public int getToIndex() {
			return toIndex;
		}

		public List<EventSummary> getItems() {
			return items;
		}

		/**
		 * Lighter than the detail payload: the link is read from link, not web_link, and the
		 * organizer from the user key.
		 */
		public static class EventSummary {
			@SerializedName("id")
			private int id;

			@SerializedName("title")
			private String title;

			@SerializedName("description")
			private String description;

			@SerializedName("link")
			private Object link;

			@SerializedName("start_date")
			private String startDate;

			@SerializedName("end_date")
			private String endDate;

			@SerializedName("oem_id")
			private int oemId;

			@SerializedName("picture")
			private String picture;

			/**
			 * Must be a JSON boolean; a missing key reads as false.
			 */
			@SerializedName("has_registerd")
			private boolean hasRegistered;

			@SerializedName("my_ratings")
			private EventRating myRatings;

			@SerializedName("comments_count")
			private int commentsCount;

			@SerializedName("ratings_count")
			private int ratingsCount;

			@SerializedName("average_rating")
			private double averageRating;

			@SerializedName("attendees_count")
			private int attendeesCount;

			/**
			 * The JSON user object lands in organizer and is read through getOrganizer.
			 */
			@SerializedName("user")
			private EventOrganizer organizer;

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getDescription() {
				return description;
			}

			public Object getLink() {
				return link;
			}

			public String getStartDate() {
				return startDate;
			}

			public String getEndDate() {
				return endDate;
			}

			public int getOemId() {
				return oemId;
			}

			public String getPicture() {
				return picture;
			}

			public boolean getHasRegistered() {
				return hasRegistered;
			}

			public EventRating getMyRatings() {
				return myRatings;
			}

			public int getCommentsCount() {
				return commentsCount;
			}

			public int getRatingsCount() {
				return ratingsCount;
			}

			public double getAverageRating() {
				return averageRating;
			}

			public int getAttendeesCount() {
				return attendeesCount;
			}

			public EventOrganizer getOrganizer() {
				return organizer;
			}

			/**
			 * Reads the same keys as the detail payload's rating, but it is a separate class that
			 * does not implement Serializable.
			 */
			public static class EventRating {
				@SerializedName("id")
				private int id;

				@SerializedName("user_id")
				private int userId;

				@SerializedName("rating")
				private int rating;

				@SerializedName("event_id")
				private int eventId;

				@SerializedName("created_at")
				private String createdAt;

				public int getId() {
					return id;
				}

				public int getUserId() {
					return userId;
				}

				public int getRating() {
					return rating;
				}

				public int getEventId() {
					return eventId;
				}

				public String getCreatedAt() {
					return createdAt;
				}
			}

			/**
			 * Reads public_id alongside the numeric id. Neither is checked for presence, so an
			 * absent id reads as 0 and an absent public_id as null.
			 */
			public static class EventOrganizer {
				@SerializedName("id")
				private int id;

				@SerializedName("first_name")
				private String firstName;

				@SerializedName("last_name")
				private String lastName;

				@SerializedName("picture")
				private String picture;

				@SerializedName("public_id")
				private String publicId;

				public String getPublicId() {
					return publicId;
				}

				public int getId() {
					return id;
				}

				public String getFirstName() {
					return firstName;
				}

				public String getLastName() {
					return lastName;
				}

				public String getPicture() {
					return picture;
				}
			}
		}
	}
}
