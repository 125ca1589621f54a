/*
 * Gson target for one event's full detail under an EventDetails key: its ratings, permissions,
 * organizer, people lists, agenda and comments. Gson fills the nested static classes from the
 * matching nested JSON objects and arrays, and the getters return those values unchanged. Every
 * class here implements Serializable, so a filled object graph can also go through Java
 * serialization as long as each nested value does. A missing key leaves the Java default: 0, 0.0,
 * false or null.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventDetailsResponse implements Serializable {

	/**
	 * Holds everything else. It is null when the response has no EventDetails key, which Gson
	 * matches case-sensitively, and then no other getter can be reached.
	 */
	@SerializedName("EventDetails")
	private EventDetails eventDetails;

	public EventDetails getEventDetails() {
		return eventDetails;
	}

	/**
	 * Static nested, so Gson can create it without an enclosing response instance.
	 */
	public static class EventDetails implements Serializable {
		/**
		 * The JSON id lands in eventId but is read through getId.
		 */
		@SerializedName("id")
		private int eventId;

		@SerializedName("title")
		private String title;

		@SerializedName("description")
		private String description;

		/**
		 * Typed Object so Gson accepts any JSON value here: a string stays a String, a number
		 * becomes a Double, an object becomes a map, and null stays null. Callers must check the
		 * type before use.
		 */
		@SerializedName("web_link")
		private Object webLink;

		/**
		 * Start, end and timezone stay as the raw strings sent. Nothing here parses them or checks
		 * that start comes before end.
		 */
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

		@SerializedName("max_attendees")
		private int maxAttendees;

		@SerializedName("local_timezone")
		private String localTimezone;

		/**
		 * The current user's own rating, null when the key is absent or null.
		 */
		@SerializedName("my_ratings")
		private Rating myRatings;

		/**
		 * The can_add and is_crew_member values are ints, not booleans, so the JSON must send
		 * numbers. Gson rejects true or false for an int field.
		 */
		@SerializedName("can_add_agenda")
		private int canAddAgenda;

		@SerializedName("can_add_feeds")
		private int canAddFeeds;

		@SerializedName("can_add_announcemenent")
		private int canAddAnnouncement;

		@SerializedName("is_crew_member")
		private int crewMember;

		/**
		 * A boolean field, so the JSON must send true or false. A missing key reads as false and
		 * cannot be told apart from an explicit false.
		 */
		@SerializedName("has_registerd")
		private boolean hasRegistered;

		/**
		 * The counts and the average are copied as sent. Nothing here recomputes them from the
		 * comment or rating lists, so getCommentsCount can differ from getComments().size().
		 */
		@SerializedName("comments_count")
		private int commentsCount;

		@SerializedName("ratings_count")
		private int ratingsCount;

		@SerializedName("average_rating")
		private double averageRating;

		@SerializedName("attendees_count")
		private int attendeesCount;

		/**
		 * A single object, not a list, and null when absent.
		 */
		@SerializedName("announcement")
		private Announcement announcement;

		@SerializedName("category")
		private Category category;

		@SerializedName("event_permission")
		private EventPermission eventPermission;

		@SerializedName("user")
		private EventUser user;

		/**
		 * Each of the four list getters returns null, not an empty list, when its key is missing
		 * or null. Otherwise it returns the same list Gson built, so a caller's edits show up
		 * here.
		 */
		@SerializedName("shared_users")
		private List<SharedUser> sharedUsers;

		@SerializedName("crew_users")
		private List<CrewUser> crewUsers;

		@SerializedName("eventagenda")
		private List<AgendaItem> agenda;

		@SerializedName("event_comments")
		private List<EventComment> comments;

		public int getId() {
			return eventId;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public Object getWebLink() {
			return webLink;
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

		public int getUserId() {
			return userId;
		}

		public String getPicture() {
			return picture;
		}

		public int getMaxAttendees() {
			return maxAttendees;
		}

		public String getLocalTimezone() {
			return localTimezone;
		}

		public Rating getMyRatings() {
			return myRatings;
		}

		public int getCanAddAgenda() {
			return canAddAgenda;
		}

		public int getCanAddFeeds() {
			return canAddFeeds;
		}

		public int getCanAddAnnouncement() {
			return canAddAnnouncement;
		}

		public int getCrewMember() {
			return crewMember;
		}

		public boolean getHasRegistered() {
			return hasRegistered;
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

		public Announcement getAnnouncement() {
			return announcement;
		}

		public Category getCategory() {
			return category;
		}

		public EventPermission getEventPermission() {
			return eventPermission;
		}

		public EventUser getUser() {
			return user;
		}

		public List<SharedUser> getSharedUsers() {
			return sharedUsers;
		}

		public List<CrewUser> getCrewUsers() {
			return crewUsers;
		}

		public List<AgendaItem> getAgenda() {
			return agenda;
		}

		public List<EventComment> getComments() {
			return comments;
		}

		/**
		 * A rating record with its own id plus the user and event it refers to. The rating is an
		 * int, so a fractional JSON value such as 4.5 fails to parse.
		 */
		public static class Rating implements Serializable {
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
		 * Permission values stored as ints. An absent key reads as 0, so it looks the same as an
		 * explicit 0.
		 */
		public static class EventPermission implements Serializable {
			@SerializedName("crew_add_agenda")
			private int crewAddAgenda;

			@SerializedName("crew_make_announcement")
			private int crewMakeAnnouncement;

			@SerializedName("crew_event_feed")
			private int crewEventFeed;

			@SerializedName("attendees_event_feed")
			private int attendeesEventFeed;

			public int getCrewAddAgenda() {
				return crewAddAgenda;
			}

			public int getCrewMakeAnnouncement() {
				return crewMakeAnnouncement;
			}

			public int getCrewEventFeed() {
				return crewEventFeed;
			}

			public int getAttendeesEventFeed() {
				return attendeesEventFeed;
			}
		}

		/**
		 * User record with both a numeric id and a string public id; picture and logo are raw
		 * strings.
		 */
		public static class EventUser implements Serializable {
			@SerializedName("id")
			private int id;

			@SerializedName("public_id")
			private String publicId;

			@SerializedName("first_name")
			private String firstName;

			@SerializedName("last_name")
			private String lastName;

			@SerializedName("picture")
			private String picture;

			@SerializedName("logo")
			private String logo;

			public int getId() {
				return id;
			}

			public String getPublicId() {
				return publicId;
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

			public String getLogo() {
				return logo;
			}
		}

		/**
		 * SharedUser and CrewUser differ only in which keys they read: SharedUser has no picture
		 * or public id.
		 */
		public static class SharedUser implements Serializable {
			@SerializedName("id")
			private int id;

			@SerializedName("first_name")
			private String firstName;

			@SerializedName("last_name")
			private String lastName;

			@SerializedName("email")
			private String email;

			public int getId() {
				return id;
			}

			public String getFirstName() {
				return firstName;
			}

			public String getLastName() {
				return lastName;
			}

			public String getEmail() {
				return email;
			}
		}

		public static class CrewUser implements Serializable {
			@SerializedName("id")
			private int id;

			@SerializedName("first_name")
			private String firstName;

			@SerializedName("picture")
			private String picture;

			@SerializedName("public_id")
			private String publicId;

			@SerializedName("last_name")
			private String lastName;

			@SerializedName("email")
			private String email;

			public int getId() {
				return id;
			}

			public String getFirstName() {
				return firstName;
			}

			public String getPicture() {
				return picture;
			}

			public String getPublicId() {
				return publicId;
			}

			public String getLastName() {
				return lastName;
			}

			public String getEmail() {
				return email;
			}
		}

		public static class Announcement implements Serializable {
			/**
			 * The only Announcement field, package-private. Gson fills it only from a key spelled
			 * exactly as written here; any other spelling leaves it null.
			 */
			@SerializedName("decripition")
			String description;

			public String getDescription() {
				return description;
			}
		}

		/**
		 * Package-private fields, so other classes in this package can read them directly as well
		 * as through the getters.
		 */
		public static class Category implements Serializable {
			@SerializedName("id")
			int id;

			@SerializedName("title")
			String title;

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}
		}

		/**
		 * One agenda entry with its own counts and rating average, kept as sent like the event's
		 * own.
		 */
		public static class AgendaItem implements Serializable {
			@SerializedName("id")
			private int id;

			@SerializedName("title")
			private String title;

			@SerializedName("description")
			private String description;

			@SerializedName("location")
			private String location;

			@SerializedName("local_timezone")
			private String localTimezone;

			/**
			 * start_time stays a string next to local_timezone; nothing here combines them.
			 */
			@SerializedName("start_time")
			private String startTime;

			@SerializedName("comments_count")
			private int commentsCount;

			@SerializedName("ratings_count")
			private int ratingsCount;

			@SerializedName("average_rating")
			private double averageRating;

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getDescription() {
				return description;
			}

			public String getLocation() {
				return location;
			}

			public String getLocalTimezone() {
				return localTimezone;
			}

			public String getStartTime() {
				return startTime;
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
		}

		/**
		 * Comment with its text, raw creation time and a small author object.
		 */
		public static class EventComment implements Serializable {
			@SerializedName("text")
			private String text;

			@SerializedName("created_at")
			private String createdAt;

			@SerializedName("user")
			private CommentUser user;

			public String getText() {
				return text;
			}

			public String getCreatedAt() {
				return createdAt;
			}

			public CommentUser getUser() {
				return user;
			}

			/**
			 * The author carries only public id, first name and picture. Any numeric id or last
			 * name in the JSON is ignored.
			 */
			public static class CommentUser implements Serializable {
				@SerializedName("public_id")
				private String publicId;

				@SerializedName("first_name")
				private String firstName;

				@SerializedName("picture")
				private String picture;

				public String getPublicId() {
					return publicId;
				}

				public String getFirstName() {
					return firstName;
				}

				public String getPicture() {
					return picture;
				}
			}
		}
	}
}
