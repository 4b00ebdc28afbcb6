package standin;

/**
 * The stand-in server's paths for sign-in, daily tasks and newcomer welfare (sign/*, task/*, newcomer/*).
 */
public class SignTaskRoutes {

    static void install(StandInServer server) {
    }
}
