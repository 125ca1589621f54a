/*
 * Gson target for a list of job entries under the Work key. Each entry has dates and a current-job
 * flag, kept as the raw values sent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkHistory implements Serializable {
	/**
	 * The capital W is matched case-sensitively. If the key is absent, getWorkEntries returns null
	 * rather than an empty list.
	 */
	@SerializedName("Work")
	private List<WorkEntry> workEntries;

	public List<WorkEntry> getWorkEntries() {
		return workEntries;
	}

	public class WorkEntry implements Serializable {
		@SerializedName("id")
		private int id;

		@SerializedName("company")
		private String company;

		@SerializedName("title")
		private String title;

		@SerializedName("location")
		private String location;

		@SerializedName("description")
		private String description;

		/**
		 * Start and end stay as the strings sent; nothing here parses or orders them.
		 */
		@SerializedName("start")
		private String start;

		@SerializedName("end")
		private String end;

		/**
		 * An int, so the JSON value must be a number, not true or false.
		 */
		@SerializedName("current_working")
		private int currentWorking;

		public int getId() {
			return id;
		}

		public String getCompany() {
			return company;
		}

		public String getTitle() {
			return title;
		}

		public String getLocation() {
			return location;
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

		public int getCurrentWorking() {
			return currentWorking;
		}
	}
}
