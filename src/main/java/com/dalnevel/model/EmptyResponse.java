/*
 * An empty type: Gson accepts any JSON object for it and keeps nothing.
 */
package com.dalnevel.model;

public class EmptyResponse {
}
