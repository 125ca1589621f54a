/*
 * Gson target with no fields, so Gson ignores every JSON key.
 */
package com.dalnevel.model;

public class EmptyResponse2 {
}
