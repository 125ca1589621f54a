/*
 * Has no fields; sendAnnouncement uses it as the reply type and checks only the status.
 */
package events;

public class EmptyResponse {
}
