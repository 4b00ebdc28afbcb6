package standin;

/**
 * The stand-in server's paths for show orders (prize/sun/single/page).
 */
public class ShowOrderRoutes {

    static void install(StandInServer server) {
    }
}
