/*
 * Has no fields; any JSON object parses into it with all keys dropped.
 */
package com.dalnevel.model;

public class EmptyRecord {
}
