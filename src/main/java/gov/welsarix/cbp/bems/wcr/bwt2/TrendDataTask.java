package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.os.AsyncTask;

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
        // Null means the fetch failed, including an HTTP error status.
        return BwtDataTask.fetch("https://bwt.cbp.gov/api/trends/" + portNumber);
    }

    @Override
    protected void onPostExecute(String input) {
        // Runs on the UI thread, so the listener may update views and LiveData.
        listener.onTrendDataTaskCompleted(input);
    }
}
