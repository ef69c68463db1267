/*
 * Fetches the wait-time API body on the IntentService worker thread each time an intent arrives,
 * without reading anything from that intent. It then sends a local broadcast with the
 * PROCESS_RESPONSE action that carries two extras: a label made of the request URL and the request
 * time, and the response body. The body is empty when the request fails. Receivers must register
 * with LocalBroadcastManager for that action to get the result.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.IntentService;
import android.content.Intent;
import android.text.format.DateFormat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BwtDataService extends IntentService {
    private String URL = null;
    public static final String REQUEST_STRING = "myRequest";
    public static final String RESPONSE_STRING = "myResponse";
    public static final String RESPONSE_MESSAGE = "myResponseMessage";

    /**
     * Connection setup may take at most 3000 ms and each read may wait at most 30000 ms; a stalled
     * server makes the read throw into the outer catch.
     */
    private static final int REGISTRATION_TIMEOUT = 3 * 1000;
    private static final int WAIT_TIMEOUT = 30 * 1000;

    public BwtDataService() {
        super("BwtDataService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        HttpURLConnection con = null ;
        final String myBwtApiUrl = "https://bwt.cbp.gov/api/bwtnew";
        // The endpoint is the base URL plus a suffix from string resources, so the resources
        // decide which API variant is called.
        String bwtApiUrl = myBwtApiUrl + getResources().getString(R.string.bwtnew_api_url_extension);
        // The timestamp uses two-digit month, day and year, then 12-hour time with an AM/PM
        // marker. It is taken before the request starts, not when the response arrives.
        String response_date = bwtApiUrl + " " + DateFormat.format("MM/dd/yy h:mmaa", System.currentTimeMillis());
        String is_message = "";

        try{
            URL myurl = new URL(bwtApiUrl);
            con = (HttpURLConnection) myurl.openConnection();
            con.setConnectTimeout(REGISTRATION_TIMEOUT);
            con.setReadTimeout(WAIT_TIMEOUT);
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder content = new StringBuilder();
                // readLine strips line terminators, so each line gets "\n" back and the body
                // always ends with a newline.
                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine);
                    content.append("\n");
                }
                in.close();
                is_message = content.toString();
            } finally {
                // The connection is released even if reading throws.
                con.disconnect();
            }
        } catch(Exception e) {
            // Any failure, such as a malformed URL, a timeout or an HTTP error status that makes
            // getInputStream throw, is reported to receivers as an empty message.
            is_message = "";
        }

        Intent localIntent =
                new Intent();
        // The Intent contains the custom broadcast action for this app.
        localIntent.setAction("gov.welsarix.cbp.bems.wcr.bwt2.PROCESS_RESPONSE");
        // An IntentFilter matches only if it lists every category of the intent, so receiver
        // filters must include the default category.
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);

        localIntent.putExtra(RESPONSE_STRING, response_date);
        localIntent.putExtra(RESPONSE_MESSAGE, is_message);

        // Broadcasts the Intent.

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }
}
