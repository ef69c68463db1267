/*
 * Fetches the same wait-time API body off the main thread with an AsyncTask. A progress dialog is
 * shown before the work starts, and the body, or null on failure, goes to the listener on the UI
 * thread. The static dialog helpers accept null, so the task also runs without a dialog. The
 * context passed in must be an Activity, because onPostExecute casts it to one.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BwtDataTask extends AsyncTask<String, Void, String> {
    private final static String TAG =  "PBMessage";

    Context context;
    Activity activity;
    ProgressDialog pDialog;

    private OnBwtDataTaskCompleted listener;

    /**
     * pD may be null, in which case nothing is shown or dismissed.
     */
    public BwtDataTask(Context ctx, OnBwtDataTaskCompleted ol, ProgressDialog pD) {
        listener = ol;
        this.context = ctx;
        this.pDialog = pD;
    }

    @Override
    protected String doInBackground(String... strings) {
        final String myBwtApiUrl = "https://bwt.cbp.gov/api/bwtnew";
        // The varargs arguments are ignored; the URL always comes from the base plus the resource
        // suffix.
        String bwtApiUrl = myBwtApiUrl + context.getString(R.string.bwtnew_api_url_extension);
        return fetch(bwtApiUrl);
    }

    /**
     * Reads the whole body of a GET request, each line followed by a newline.
     */
    static String fetch(String url) {
        HttpURLConnection con = null ;
        try{
            URL myurl = new URL(url);
            con = (HttpURLConnection) myurl.openConnection();
            // Both connecting and each read time out after 15000 ms.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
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
            // Any failure returns null rather than an empty string, so the listener has to handle
            // null input.
            return null;
        }
    }

    /**
     * A non-null dialog is returned unchanged, so repeated calls reuse one instance. A new dialog
     * cannot be cancelled, so the back key does not close it while loading.
     */
    public static ProgressDialog CreateDialog(Context mycontext, ProgressDialog mypdialog) {
        if (mypdialog == null) {
            mypdialog = new ProgressDialog(mycontext);
            mypdialog.setMessage(mycontext.getResources().getString(R.string.fbd_loading));
            mypdialog.setIndeterminate(false);
            mypdialog.setCancelable(false);
        }
        return mypdialog;
    }

    public static void ShowDialog(ProgressDialog mypdialog) {
        if (mypdialog == null)
            return;

        mypdialog.show();
    }

    public static void DismissDialog(ProgressDialog mypdialog) {
        // Only a dialog that is currently showing is dismissed, so a null dialog or one never
        // shown is ignored.
        if (mypdialog != null && mypdialog.isShowing()) {
            mypdialog.dismiss();
        }
    }

    @Override
    public void onPreExecute() {
        ShowDialog(pDialog);
    }

    @Override
    protected void onPostExecute(String input) {
        // The listener runs before the dialog is dismissed, so the spinner stays up while it
        // works.
        listener.onBwtDataTaskCompleted(input);
        // Dismiss Dialog Spinner
        final Activity currentActivity = (Activity)context;
        // Dismissal is skipped once the activity is destroyed, because its window no longer
        // exists.
        if(!currentActivity.isDestroyed()) {
            DismissDialog(pDialog);
        }
    }
}
