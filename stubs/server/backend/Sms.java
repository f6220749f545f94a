/*
 * Stand-in for the taxi service's backend (not the real server): the SMS gateway of the backend
 * stand-in. A message is written to the server's log instead of being sent, and the last code
 * sent to each phone can be read back (tests, or GET /dispatcher/sms?phone=...).
 */
package backend;

import java.util.HashMap;
import java.util.Map;

final class Sms {

    private static final Map<String, String> LAST_CODES = new HashMap<>();

    private Sms() {
    }

    static void send(String phone, String code) {
        synchronized (LAST_CODES) {
            LAST_CODES.put(Store.normalizePhone(phone), code);
        }
        BackendServer.log("SMS to " + phone + ": your password reset code is " + code);
    }

    /** The last code sent to the phone, or null. */
    static String lastCode(String phone) {
        synchronized (LAST_CODES) {
            return LAST_CODES.get(Store.normalizePhone(phone));
        }
    }
}
