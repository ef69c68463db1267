package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the hourly wait trend of one port and returns the body to a listener on the UI thread.
 * Failure is reported as null.
 */
public class TrendDataTask extends AsyncTask<String, Void, String> {

    String portNumber;

    private OnTrendDataTaskCompleted listener;

    public TrendDataTask(Context ctx, OnTrendDataTaskCompleted ol, String portNumber) {
        listener = ol;
        this.portNumber = portNumber;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpURLConnection con = null;
        String trendApiUrl = "https://bwt.cbp.gov/api/trends/" + portNumber;

        try{
            URL myurl = new URL(trendApiUrl);
            con = (HttpURLConnection) myurl.openConnection();
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder content = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine);
                    content.append("\n");
                }
                in.close();
                return content.toString();
            } finally {
                con.disconnect();
            }
        } catch(Exception e) {
            // Null means the fetch failed, including an HTTP error status.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String input) {
        // Runs on the UI thread, so the listener may update views and LiveData.
        listener.onTrendDataTaskCompleted(input);
    }
}
