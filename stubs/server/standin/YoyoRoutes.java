package standin;

/**
 * The stand-in server's paths for the lucky draw (yoyo/*).
 */
public class YoyoRoutes {

    static void install(StandInServer server) {
    }
}
