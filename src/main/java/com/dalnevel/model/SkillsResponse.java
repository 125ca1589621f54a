/*
 * Maps the "skills" array into Skill entries holding two integer ids, id and skills_id, read from
 * separate keys, and a skill name string.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SkillsResponse implements Serializable {

    @SerializedName("skills")
    private List<Skill> skills;

    public List<Skill> getSkills() {
        return skills;
    }

    /**
     * Skill is an inner class, so direct construction outside Gson needs an enclosing
     * SkillsResponse instance.
     */
    public class Skill implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("skills_id")
        private int skillsId;
        @SerializedName("skill_name")
        private String skillName;

        public int getId() {
            return id;
        }

        public int getSkillsId() {
            return skillsId;
        }

        public String getSkillName() {
            return skillName;
        }
    }
}
