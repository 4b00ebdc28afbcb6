package standin;

/**
 * The stand-in server's paths for the card collection (debris/* on https://api.service.example).
 */
public class DebrisRoutes {

    static void install(StandInServer server) {
    }
}
