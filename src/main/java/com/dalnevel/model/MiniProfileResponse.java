/*
 * Maps a compact profile reply with Gson: the root object holds one "MiniProfile" object, which
 * carries name, contact and picture strings plus five lists for skills, educations, projects, work
 * and achievements. Each list element is parsed into its own small static nested class, and each
 * education entry nests two further objects for the degree name and the institution name. All
 * types are read-only once parsed; a key missing from the JSON leaves its field null, so a caller
 * reading a list must handle null as well as empty.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniProfileResponse {

    /**
     * Reads from the capitalized key "MiniProfile", unlike the snake_case keys used inside it; a
     * reply without that key leaves the whole profile null.
     */
    @SerializedName("MiniProfile")
    private MiniProfile miniProfile;

    public MiniProfile getMiniProfile() {
        return miniProfile;
    }

    public static class MiniProfile {

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("mobile_number")
        private String mobileNumber;

        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("email")
        private String email;

        @SerializedName("picture")
        private String picture;

        /**
         * Typed as Object, so Gson stores whatever JSON value arrives here: a String for text, a
         * Double for a number, a map for an object, a list for an array, or null.
         */
        @SerializedName("cover_image")
        private Object coverImage;

        /**
         * Each of the five lists below is null, not empty, when its key is missing, while an empty
         * JSON array gives an empty list.
         */
        @SerializedName("skills")
        private List<Skill> skills;

        @SerializedName("educations")
        private List<EducationItem> educations;

        @SerializedName("projects")
        private List<ProjectItem> projects;

        @SerializedName("work")
        private List<WorkItem> work;

        @SerializedName("achievements")
        private List<AchievementItem> achievements;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getEmail() {
            return email;
        }

        public String getPicture() {
            return picture;
        }

        public Object getCoverImage() {
            return coverImage;
        }

        public List<Skill> getSkills() {
            return skills;
        }

        public List<EducationItem> getEducations() {
            return educations;
        }

        public List<ProjectItem> getProjects() {
            return projects;
        }

        public List<WorkItem> getWork() {
            return work;
        }

        public List<AchievementItem> getAchievements() {
            return achievements;
        }

        public static class Skill {

            @SerializedName("skill_name")
            private String skillName;

            public String getSkillName() {
                return skillName;
            }
        }

        public static class EducationItem {

            /**
             * The year is kept as a string exactly as sent; no number parsing happens here.
             */
            @SerializedName("to_year")
            private String toYear;

            @SerializedName("field_of_study")
            private String fieldOfStudy;

            /**
             * The degree arrives as a nested object under "education", so its name is read through
             * getEducation().getName(), which throws if that nested object is null.
             */
            @SerializedName("education")
            private DegreeInfo education;

            @SerializedName("institution")
            private InstitutionInfo institution;

            public String getToYear() {
                return toYear;
            }

            public String getFieldOfStudy() {
                return fieldOfStudy;
            }

            public DegreeInfo getEducation() {
                return education;
            }

            public InstitutionInfo getInstitution() {
                return institution;
            }

            public static class DegreeInfo {

                @SerializedName("name")
                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * Same shape as DegreeInfo: a single name read from the nested "institution" object.
             */
            public static class InstitutionInfo {

                @SerializedName("name")
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * A project may carry its own picture string, separate from the profile's picture.
         */
        public static class ProjectItem {

            @SerializedName("title")
            private String title;

            @SerializedName("link")
            private String link;

            @SerializedName("description")
            private String description;

            @SerializedName("picture")
            private String picture;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getDescription() {
                return description;
            }

            public String getPicture() {
                return picture;
            }
        }

        public static class WorkItem {

            @SerializedName("company")
            private String company;

            @SerializedName("title")
            private String title;

            @SerializedName("description")
            private String description;

            /**
             * Start and end are kept as raw strings; no date parsing or ordering check happens in
             * this class.
             */
            @SerializedName("start")
            private String start;

            @SerializedName("end")
            private String end;

            public String getCompany() {
                return company;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }
        }

        /**
         * Unlike AchievementList.Achievement, this entry has no id or company, only title, link
         * and description.
         */
        public static class AchievementItem {

            @SerializedName("title")
            private String title;

            @SerializedName("link")
            private String link;

            @SerializedName("description")
            private String description;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
