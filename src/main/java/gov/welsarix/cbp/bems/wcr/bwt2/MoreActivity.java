/*
 * Shows extra information for one port. The port number comes from the launching intent and the
 * traveler type from shared preferences. A background task downloads a JSON response for that
 * port, Gson parses it into a MoreInfoModel, and the UI thread then builds the page at run time:
 * one vertical block per port item, filled by the display helpers in call order. Section items
 * that carry a URL become links that open WebViewActivity. A missing or too-short response shows
 * the error message and hides the scroll view instead.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Item;
import gov.welsarix.cbp.bems.wcr.bwt2.models.MoreInfoModel;
import gov.welsarix.cbp.bems.wcr.bwt2.models.SectionItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MoreActivity extends AppCompatActivity {
    private static final String TAG = "PBMessage";

    /**
     * Null until onPostExecute parses a successful response.
     */
    MoreInfoModel moreInfo;
    /**
     * Read on the background thread when building the request URL.
     */
    String portNumber;
    AlertDialog alertDialog;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        //Setup the navigation bar
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setTitle(getResources().getString(R.string.moreinfo_title));

        // Retrieve data passed in from the parent activity.
        Intent intent = getIntent();
        portNumber = intent.getStringExtra("portNumber");

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Defaults to null when no traveler type has been stored.
        String myTrav = sharedPref.getString("travelertype", null);

        TextView txtTravType = findViewById(R.id.travelerType);
        // Only "ped", "pov" and "cov" set a label; any other string leaves the text view as the
        // layout defines it.
        switch (myTrav) {
            case "ped":
                txtTravType.setText(getResources().getString(R.string.tt_pedestrian));
                break;
            case "pov":
                txtTravType.setText(getResources().getString(R.string.tt_passenger));
                break;
            case "cov":
                txtTravType.setText(getResources().getString(R.string.tt_commercial));
                break;
        }

        // Started only after the views and portNumber are set up, since onPostExecute fills those
        // views; the empty-string argument is not read by doInBackground.
        new LongOperation().execute("");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like Back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Fetches the response body on a background thread and returns it as one string, or null on
     * any failure, for onPostExecute to render on the UI thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The request path is a fixed base, then the port number, then a suffix from
                // string resources.
                URL url = new URL("https://bwt.cbp.gov/api/portmoreinformation/" + portNumber + getString(R.string.portmoreinfo_api_url_extension));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Every line, the last included, gets a trailing newline, so a body of
                        // lines "a" and "b" becomes "a\nb\n".
                        stringBuilder.append(line).append("\n");
                    }
                    bufferedReader.close();
                    return stringBuilder.toString();
                }
                finally{
                    // Runs in finally so the connection is released even when reading throws.
                    urlConnection.disconnect();
                }
            }
            catch(Exception e){
                // Any exception, such as an I/O error or an HTTP error status raised by
                // getInputStream, becomes null, which onPostExecute shows as the error state.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {

            // Responses shorter than 10 characters are treated as failures
            if ((response != null) && (!response.isEmpty()) && (response.length()>=10)) {
                LinearLayout mainlayout = findViewById(R.id.mainlayout);
                Gson gson = new Gson();
                moreInfo = gson.fromJson(response, MoreInfoModel.class);

                ((TextView)findViewById(R.id.port)).setText(moreInfo.getPortName());
                TextView lc=findViewById(R.id.crossing);
                // An empty crossing name removes the crossing view from the layout instead of
                // showing a blank line.
                if (!moreInfo.getCrossingName().isEmpty()){
                    lc.setText(moreInfo.getCrossingName());
                }else{
                    lc.setVisibility(View.GONE);
                }

                    // Each port item becomes a vertical block holding its title, a divider, then
                    // its section items in order; the 40-pixel bottom margin separates consecutive
                    // blocks.
                    for (Item tIt: moreInfo.getPortItems().getItems()) {
                        LinearLayout tillc = new LinearLayout(getApplicationContext());
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll.setMargins(5, 5, 5, 40);
                        tillc.setLayoutParams(ll);
                        tillc.setOrientation(LinearLayout.VERTICAL);
                        displayTitle(tillc,tIt.getTitle());
                        displayLine(tillc);
                        for(SectionItem it: tIt.getSectionItems()) {
                            // A non-empty URL makes the entry a clickable link; otherwise it is a
                            // plain paragraph.
                            if (!it.getUrl().isEmpty()) {

                                displayLink(tillc, it.getDescription(), it.getUrl());
                            } else {
                                displayPara(tillc, it.getDescription());
                            }
                        }
                        // Each block is appended after it is filled, so blocks appear in the order
                        // the response lists them.
                        mainlayout.addView(tillc);
                    }

            }
            else {
                ((TextView)findViewById(R.id.errorMessage)).setVisibility(View.VISIBLE);
                ((ScrollView)findViewById(R.id.scroll)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends to the end of the given layout, so call order decides screen order; the text is
     * trimmed first.
     */
    public void displayPara(LinearLayout layout, String txt){
        TextView t = new TextView(getApplicationContext());
        t.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT ));
        t.setGravity(Gravity.LEFT);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        t.setTextColor(Color.parseColor("#4d4d4d"));
        txt=txt.trim();
        t.setText(txt);
        t.setPadding(0,10,0,30);
        layout.addView(t);
    }

    public void displayLine(LinearLayout layout){
        View bar = new View(getApplicationContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Overrides the WRAP_CONTENT height, so the divider is a 2-pixel-high bar spanning the
        // full width.
        lp.height = 2;
        bar.setLayoutParams(lp);
        bar.setPadding(10,15,10,15);
        bar.setBackgroundColor(Color.parseColor("#666666"));
        layout.addView(bar);
    }

    /**
     * Same size as paragraphs but bold, all caps and in the link color, with less bottom padding
     * than paragraphs.
     */
    public void displayTitle(LinearLayout layout, String txt){
        TextView t = new TextView(getApplicationContext());
        t.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT ));
        t.setGravity(Gravity.LEFT);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        t.setTextColor(Color.parseColor("#0072c6"));
        t.setTypeface(null, Typeface.BOLD);
        t.setAllCaps(true);
        txt=txt.trim();
        t.setText(txt);
        t.setPadding(0,0,0,10);
        layout.addView(t);
    }

    /**
     * urlString is final so the anonymous click listener can capture it.
     */
    public void displayLink(LinearLayout layout, String txt, final String urlString){
        TextView t = new TextView(getApplicationContext());
        t.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT ));
        t.setGravity(Gravity.LEFT);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        t.setTextColor(Color.parseColor("#0072c6"));
        txt=txt.trim();
        t.setText(txt);
        t.setPadding(0,10,0,30);
        // Adds underline to the existing paint flags rather than replacing them.
        t.setPaintFlags(t.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        t.setClickable(true);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Passes the activity itself as the context, and the link's URL under the
                    // "url" extra key.
                    Intent intent = new Intent(MoreActivity.this, WebViewActivity.class);
                    intent.putExtra("url", urlString);
                    MoreActivity.this.startActivity(intent);
                }
        });
        layout.addView(t);
    }


}
