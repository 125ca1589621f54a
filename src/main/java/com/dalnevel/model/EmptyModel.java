/*
 * Carries no fields, so Gson maps any JSON object into it and ignores every key.
 */
package com.dalnevel.model;

public class EmptyModel {
}
