/*
 * Static info and debug logging hooks; their empty bodies discard every message.
 */
package ad.mediation;

public class AdLog {

    public static void logInfo(String message) {
    }

    public static void logDebug(String message) {
    }

}
