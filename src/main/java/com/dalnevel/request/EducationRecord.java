/*
 * Carries one education entry for Gson serialization, mapping camelCase fields onto snake_case
 * JSON keys.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class EducationRecord {
    @SerializedName("education")
    String education;
    /**
     * Typed as String, so Gson writes this value as a JSON string even when it is numeric.
     */
    @SerializedName("education_types_id")
    String educationTypesId;
    @SerializedName("field_of_study")
    String fieldOfStudy;
    @SerializedName("institution")
    String institution;
    @SerializedName("to_year")
    String toYear;

    public EducationRecord(String education, String educationTypesId, String fieldOfStudy, String institution, String toYear) {
        this.education = education;
        this.educationTypesId = educationTypesId;
        this.fieldOfStudy = fieldOfStudy;
        this.institution = institution;
        this.toYear = toYear;
    }

}
