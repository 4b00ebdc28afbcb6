/*
 * Fetches a URL with a plain HTTP GET on the AsyncTask background thread and returns the body as
 * one string, or null when the URL is empty or anything fails.
 */
package ad.mediation;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkRequestTask extends AsyncTask<String, Void, String> {
    public static final String TAG = "NetworkRequestTask";

    @Override
    public String doInBackground(String... params) {
        // Only the first parameter is read, so execute must be given at least one argument.
        String url = params[0];
        if (TextUtils.isEmpty(url)){
            return null;
        }
        HttpURLConnection connection = null;
        BufferedReader bfr = null;
        try {
            URL obj = new URL(url);
            connection = (HttpURLConnection) obj.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            InputStreamReader in = new InputStreamReader(connection.getInputStream());
            bfr = new BufferedReader(in);
            StringBuilder javaScriptLink = new StringBuilder();
            String  line;
            // readLine drops line terminators, so a multi-line body comes back with its lines
            // joined directly, for example "a\nb" becomes "ab".
            while ((line = bfr.readLine()) != null) {
                javaScriptLink.append(line);
            }
            bfr.close();
            in.close();
            return javaScriptLink.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The reader may already be closed by the try block; closing it again has no effect,
            // and the connection is disconnected on every path.
            if (bfr != null) {
                try {
                    bfr.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

}
