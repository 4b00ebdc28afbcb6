package standin;

/**
 * The stand-in server's paths for clock-in (clock_in/*).
 */
public class ClockInRoutes {

    static void install(StandInServer server) {
    }
}
