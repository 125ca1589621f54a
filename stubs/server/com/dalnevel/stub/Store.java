/* Part of the API stand-in (see ApiServer): the in-memory state (accounts, tokens, OTP outbox, records). */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** A message the server "sent" (an OTP mail): who to, what, and the code. */
    public static class Mail {
        public final String to;
        public final String subject;
        public final String otp;

        Mail(String to, String subject, String otp) {
            this.to = to;
            this.subject = subject;
            this.otp = otp;
        }
    }

    private final Random random = new Random();
    private int nextId = 1;
    String filesUrl;

    public final List<JsonObject> users = new ArrayList<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<Mail> outbox = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();

    public synchronized int nextId() {
        return nextId++;
    }

    public synchronized JsonObject userByEmail(String email) {
        for (JsonObject u : users) {
            if (u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    public synchronized JsonObject userById(int id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsInt() == id) return u;
        }
        return null;
    }

    public synchronized JsonObject userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    public synchronized String issueToken(JsonObject user) {
        String token = "tok" + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** Issues a 6-digit OTP, puts it in the outbox and returns it. */
    public synchronized String sendOtp(String to, String subject) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        outbox.add(new Mail(to, subject, otp));
        return otp;
    }

    /** The last OTP sent to this address, or null. */
    public synchronized String lastOtp(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(to)) return outbox.get(i).otp;
        }
        return null;
    }

    public synchronized String keepFile(byte[] data) {
        String name = "f" + nextId() + ".png";
        files.put(name, data);
        return filesUrl + name;
    }

    /** Removes the records of a list with this id; true when one was there. */
    public static boolean removeById(JsonArray list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }
}
