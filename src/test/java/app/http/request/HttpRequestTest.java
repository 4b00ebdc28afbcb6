/*
 * Exercises HttpRequest as RequestHelper builds it, against the local server. The send helper
 * builds a request around an Outcome listener, optionally adds the signed parameters as headers,
 * sets the body and executes it asynchronously, then polls until the listener has a success or an
 * error. The first test logs in unsigned, makes a signed call and a DELETE, and inspects the
 * headers and bodies the server recorded in order. The second covers a server error code, an
 * unknown path and a stopped server.
 */
package app.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import app.device.ElapsedTimer;
import app.net.RequestHelper;
import app.net.callback.ResponseListener;
import app.net.callback.ResponseMessages;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.ParamDataDto;
import cn.mirelin.boxfun.data.model.ParameterDto;
import cn.mirelin.boxfun.data.model.UserDto;
import standin.StandInRule;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Created at field initialisation, once per test instance, and used as the context for every
     * request builder.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Collects what reaches a listener, and on which thread. */
    static class Outcome implements ResponseListener {
        /**
         * Null until a success arrives; done() treats a non-null value as finished, so a success
         * carrying null data never counts as done.
         */
        Object data;
        ResponseBean error;
        /**
         * Whichever callback ran last sets this, so it reflects the delivering thread of the
         * single outcome each request produces.
         */
        boolean onMainThread;

        @Override
        public void onSuccessResponse(Object data) {
            this.data = data;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            this.error = error;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean done() {
            return data != null || error != null;
        }
    }

    /** Sends a request the way BoxApi does, signed when asked, and waits for its outcome. */
    private Outcome send(String path, String body, boolean signed) throws Exception {
        final Outcome outcome = new Outcome();
        // The path is appended after "mapi/", which is why the server reports routes such as
        // "mapi/nothing/here". The type token makes the listener receive a parsed
        // AppResponseDto<UserDto>.
        HttpRequest request = RequestHelper.buildRequest(activity, "https://api.example/mapi/" + path,
                new TypeToken<AppResponseDto<UserDto>>() {
                }, outcome);
        // Unsigned requests carry no common headers; the login is sent this way because there is
        // no session yet.
        if (signed) {
            request.addHeaders(RequestHelper.buildParams(activity));
        }
        request.setBody(body);
        request.executeAsync();
        // executeAsync returns before the answer, so the outcome is polled rather than read at
        // once.
        StandInRule.await(outcome::done);
        return outcome;
    }

    @Test
    public void aSignedRequestCarriesTheSessionAndItsAnswerArrivesAsTheDto() throws Exception {
        // The login's user supplies the token and accountCode that the later assertions compare
        // against.
        Outcome login = send("session/register_login", null, false);
        UserDto user = ((AppResponseDto<UserDto>) login.data).data;
        assertTrue(login.onMainThread);
        assertNotNull(user.accountCode);

        ParamDataDto data = new ParamDataDto();
        data.nickname = "盒友";
        Outcome info = send("userinfo/get_use_info", new ParameterDto(data).toString(), true);
        assertEquals(user.accountCode, ((AppResponseDto<UserDto>) info.data).data.accountCode);

        // Index 1 is the second recorded exchange: the login is at 0 and the signed call at 1.
        StandInServer.Exchange received = standIn.server.received.get(1);
        assertEquals("2", received.headers.get("clienttype"));
        assertNotNull(received.headers.get("deviceid"));
        assertNotNull(received.headers.get("sign"));
        assertTrue(received.headers.get("cookie").contains("token=" + user.token));
        // The logged-in JSON body carries the token too.
        assertTrue(received.body, received.body.contains("\"token\":\"" + user.token + "\""));
        // The server's Date header set the app's clock.
        assertTrue(ElapsedTimer.getInstance().synced);

        // A DELETE with a JSON body gets the token and stays a DELETE.
        Outcome deleted = new Outcome();
        // This request gets no signed headers, yet the token must still be added to its JSON body.
        HttpRequest delete = RequestHelper.buildRequest(activity, "https://api.example/mapi/userinfo/get_use_info",
                new TypeToken<AppResponseDto<UserDto>>() {
                }, deleted);
        delete.setBody(new ParameterDto(data).toString());
        delete.delete();
        StandInRule.await(deleted::done);
        // The DELETE is the third exchange, after the login and the signed call.
        StandInServer.Exchange removal = standIn.server.received.get(2);
        assertEquals("DELETE", removal.method);
        assertTrue(removal.body, removal.body.contains("\"token\":\"" + user.token + "\""));
    }

    @Test
    public void errorsArriveWithTheirCodesAndAnExpiredLoginIsAnnounced() throws Exception {
        final List<String> events = new ArrayList<String>();
        // The listener runs asynchronously when the app announces an expired login, hence the
        // await below.
        AppContext.addListener(() -> events.add("login expired"));

        Outcome notLoggedIn = send("userinfo/get_use_info", null, false);
        // An unsigned call to a path that needs a session is answered with 1011, which also
        // triggers the expiry event.
        assertEquals(1011, notLoggedIn.error.getErrorCode());
        StandInRule.await(() -> !events.isEmpty());

        Outcome unknown = send("nothing/here", null, false);
        // An unknown route comes back as a 404 whose description names the full path, and it is
        // still delivered on the main thread.
        assertEquals(404, unknown.error.getErrorCode());
        assertEquals("未知接口: mapi/nothing/here", unknown.error.getErrorDesc());
        assertTrue(unknown.onMainThread);

        // With the server stopped the connection fails, giving the local error 10003 and the
        // no-network toast.
        standIn.server.stop();
        Outcome offline = send("global/get_global_info", null, false);
        assertEquals(10003, offline.error.getErrorCode());
        // Told though the request's loading flag is off: error toasts are on.
        assertEquals(ResponseMessages.msgNoNetwork, ShadowToast.getTextOfLatestToast());
    }
}
