/*
 * Maps the "education" JSON array into Education entries, each with an id, an end year kept as a
 * string, a field of study and two nested objects that each hold only a name.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EducationResponse {

    @SerializedName("education")
    private List<Education> educations;

    public List<Education> getEducations() {
        return educations;
    }

    /**
     * Education and its two nested types are inner classes, not static ones, so Java code creating
     * one directly needs an enclosing instance, as in response.new Education().
     */
    public class Education implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("to_year")
        private String toYear;
        @SerializedName("field_of_study")
        private String fieldOfStudy;
        @SerializedName("institution")
        private Institution institution;
        /**
         * The key "education" appears twice, as an array at the top level and as an object inside
         * each entry; each annotation applies only within its own class.
         */
        @SerializedName("education")
        private EducationDegree education;

        public int getId() {
            return id;
        }

        public String getToYear() {
            return toYear;
        }

        public String getFieldOfStudy() {
            return fieldOfStudy;
        }

        public Institution getInstitution() {
            return institution;
        }

        public EducationDegree getEducation() {
            return education;
        }

        public class EducationDegree implements Serializable {

            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }
        }

        public class Institution implements Serializable {

            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
