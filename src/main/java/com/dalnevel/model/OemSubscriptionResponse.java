/*
 * Maps an oem subscription reply with Gson: an int badge, the list of subscribed oems and a list
 * of event announcements, each announcement naming its oem by id and holding a small event object.
 * Every class here is Serializable, so a parsed reply can also go through Java serialization.
 * SubscribedOem is the one mutable type, with setters and public access fields that callers can
 * change after parsing.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OemSubscriptionResponse implements Serializable {

    @SerializedName("badge")
    private int badge;

    @SerializedName("subscribed_oems")
    private List<SubscribedOem> subscribedOems;

    @SerializedName("event_announcements")
    private List<EventAnnouncement> eventAnnouncements;

    public int getBadge() {
        return badge;
    }

    public List<SubscribedOem> getSubscribedOems() {
        return subscribedOems;
    }

    public List<EventAnnouncement> getEventAnnouncements() {
        return eventAnnouncements;
    }

    public static class SubscribedOem implements Serializable {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("domain")
        private String domain;

        @SerializedName("logo")
        private String logo;

        @SerializedName("oem_code")
        private String oemCode;

        @SerializedName("cover_image")
        private String coverImage;

        /**
         * description is Object, so its runtime type follows the JSON value: a String for text, a
         * Double for a number, null when absent.
         */
        @SerializedName("description")
        private Object description;

        /**
         * Initialised to true; because the class has an implicit no-arg constructor, Gson runs
         * this initialiser and overwrites it only when the camelCase key "isSubscribed" is
         * present, so a reply without that key reads as subscribed.
         */
        @SerializedName("isSubscribed")
        public boolean subscribed = true;

        /**
         * Admin and owner access are ints from the JSON, not booleans; a missing key gives 0.
         */
        @SerializedName("is_admin_access")
        public int isAdminAccess;

        @SerializedName("is_owner_access")
        public int isOwnerAccess;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getOemCode() {
            return oemCode;
        }

        public void setOemCode(String oemCode) {
            this.oemCode = oemCode;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public int getIsAdminAccess() {
            return isAdminAccess;
        }

        public int getIsOwnerAccess() {
            return isOwnerAccess;
        }
    }

    public static class EventAnnouncement implements Serializable {

        /**
         * The announcement's oem id as an int; nothing in this class checks it against the ids in
         * getSubscribedOems().
         */
        @SerializedName("oem_id")
        private int oemId;

        /**
         * The field description is filled from the JSON key "decripition" as spelled, so a reply
         * sending "description" would leave it null.
         */
        @SerializedName("decripition")
        private String description;

        @SerializedName("event")
        private AnnouncementEvent event;

        public int getOemId() {
            return oemId;
        }

        public String getDescription() {
            return description;
        }

        public AnnouncementEvent getEvent() {
            return event;
        }

        public static class AnnouncementEvent implements Serializable {

            @SerializedName("id")
            private int id;

            @SerializedName("title")
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
