package standin;

/**
 * The stand-in server's paths for the account screens and feedback (userinfo/edit_info, valid/get_sms_code, session/sms_bind_telphone, third/oauth, file/upload, common/add_feedback).
 */
public class AccountRoutes {

    static void install(StandInServer server) {
    }
}
