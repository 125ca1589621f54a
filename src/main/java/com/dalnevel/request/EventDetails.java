/*
 * Describes an event as a Gson-serialized body. Text, dates, identifiers and the public flag
 * travel as strings, while the six feed, agenda and announcement settings for organisers and
 * attendees are ints. The two constructors differ only in whether a delete_picture value is set.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to add details of an event request
 */
public class EventDetails {
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("web_link")
    String webLink;
    @SerializedName("start_date")
    String startDate;
    @SerializedName("end_date")
    String endDate;
    @SerializedName("oem_id")
    String oemId;
    /**
     * Typed as String, so Gson writes the public flag and the following maximum attendee count as
     * JSON strings, not as a boolean or number.
     */
    @SerializedName("is_public_event")
    String isPublicEvent;
    @SerializedName("max_attendees")
    String maxAttendees;
    @SerializedName("category_id")
    String categoryId;
    /**
     * These six int settings are always written by Gson, because a primitive cannot be null; each
     * is sent as whatever the caller passed, including 0.
     */
    @SerializedName("eventfeed")
    int eventFeed;
    @SerializedName("addagenda")
    int addAgenda;
    @SerializedName("makeanannouncement")
    int makeAnnouncement;
    /**
     * The attendee keys use the attendess_ spelling as written; Gson sends exactly these strings,
     * so changing them changes the JSON the server receives.
     */
    @SerializedName("attendess_eventfeed")
    int attendeesEventFeed;
    @SerializedName("attendess_addagenda")
    int attendeesAddAgenda;
    @SerializedName("attendess_makeanannouncement")
    int attendeesMakeAnnouncement;
    @SerializedName("delete_picture")
    String deletePicture;

    /**
     * Leaves deletePicture null, so under Gson's default settings no delete_picture key appears in
     * the JSON.
     */
    public EventDetails(String title, String description, String webLink, String startDate, String endDate, String oemId, String isPublicEvent, String maxAttendees, String categoryId, int eventFeed, int addAgenda, int makeAnnouncement, int attendeesEventFeed, int attendeesAddAgenda, int attendeesMakeAnnouncement) {
        this.title = title;
        this.description = description;
        this.webLink = webLink;
        this.startDate = startDate;
        this.endDate = endDate;
        this.oemId = oemId;
        this.isPublicEvent = isPublicEvent;
        this.maxAttendees = maxAttendees;
        this.categoryId = categoryId;
        this.eventFeed = eventFeed;
        this.addAgenda = addAgenda;
        this.makeAnnouncement = makeAnnouncement;
        this.attendeesEventFeed = attendeesEventFeed;
        this.attendeesAddAgenda = attendeesAddAgenda;
        this.attendeesMakeAnnouncement = attendeesMakeAnnouncement;
    }

    public EventDetails(String title, String description, String webLink, String startDate, String endDate, String oemId, String isPublicEvent, String maxAttendees, String categoryId, int eventFeed, int addAgenda, int makeAnnouncement, int attendeesEventFeed, int attendeesAddAgenda, int attendeesMakeAnnouncement, String deletePicture) {
        this.title = title;
        this.description = description;
        this.webLink = webLink;
        this.startDate = startDate;
        this.endDate = endDate;
        this.oemId = oemId;
        this.isPublicEvent = isPublicEvent;
        this.maxAttendees = maxAttendees;
        this.categoryId = categoryId;
        this.eventFeed = eventFeed;
        this.addAgenda = addAgenda;
        this.makeAnnouncement = makeAnnouncement;
        this.attendeesEventFeed = attendeesEventFeed;
        this.attendeesAddAgenda = attendeesAddAgenda;
        this.attendeesMakeAnnouncement = attendeesMakeAnnouncement;
        this.deletePicture = deletePicture;
    }
}
