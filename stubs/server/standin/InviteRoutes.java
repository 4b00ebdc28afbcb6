package standin;

/**
 * The stand-in server's paths for invites (invite/*).
 */
public class InviteRoutes {

    static void install(StandInServer server) {
    }
}
