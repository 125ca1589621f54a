/*
 * Holds one agenda id that Gson writes under the key agenda_id.
 */
package events;

import com.google.gson.annotations.SerializedName;

public class AgendaIdRequest {

    @SerializedName("agenda_id")
    int agendaId;

    public AgendaIdRequest(int agendaId) {
        this.agendaId = agendaId;
    }
}
