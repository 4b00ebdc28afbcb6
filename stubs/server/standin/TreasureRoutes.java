package standin;

/**
 * The stand-in server's paths for treasure draws (treasure/*, new_treasure/*).
 */
public class TreasureRoutes {

    static void install(StandInServer server) {
    }
}
