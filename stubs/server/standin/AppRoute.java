package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.http.request.HttpManager;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The host's route from the app to the stand-in server: requests to the app's server hosts go to
 * the stand-in's port over plain HTTP, while the host name stays, so cookies and the token keep
 * their keys.
 */
public class AppRoute implements Interceptor, Dns {

    public static final List<String> HOSTS = Arrays.asList("api.example", "api.server.example", "api.service.example");

    public final int port;

    public AppRoute(int port) {
        this.port = port;
    }

    /** Gives HttpManager's client this route, in place of an earlier one. */
    public static void install(StandInServer server) {
        AppRoute route = new AppRoute(server.port());
        OkHttpClient.Builder builder = HttpManager.getInstance().client.newBuilder();
        builder.interceptors().removeIf(interceptor -> interceptor instanceof AppRoute);
        HttpManager.getInstance().client = builder.addInterceptor(route).dns(route).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        if (!HOSTS.contains(url.host())) {
            return chain.proceed(chain.request());
        }
        HttpUrl routed = url.newBuilder().scheme("http").port(port).build();
        return chain.proceed(chain.request().newBuilder().url(routed).build());
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return HOSTS.contains(hostname)
                ? Collections.singletonList(InetAddress.getByName("127.0.0.1")) : Dns.SYSTEM.lookup(hostname);
    }
}
