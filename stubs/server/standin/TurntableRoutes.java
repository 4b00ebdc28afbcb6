package standin;

/**
 * The stand-in server's paths for the turntable (turntable/*).
 */
public class TurntableRoutes {

    static void install(StandInServer server) {
    }
}
