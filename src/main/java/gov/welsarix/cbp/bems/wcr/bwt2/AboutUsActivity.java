/*
 * Shows the about screen from its layout and makes three of its text views follow taps on the
 * links in their text. The action bar gets an up arrow whose press is handled as an ordinary back
 * press.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {
    Spanned link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ActionBar actionBar = getSupportActionBar();
        // Assumes the activity's theme supplies a support action bar, because the calls below
        // dereference it without a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.aboutus_title));

        TextView VisitCbpSite = (TextView) findViewById(R.id.visitCbpSite);
        // LinkMovementMethod lets taps on link spans in the text open them; without it the links
        // are drawn but do nothing.
        VisitCbpSite.setMovementMethod(LinkMovementMethod.getInstance());

        TextView Faq = (TextView) findViewById(R.id.faq);
        Faq.setMovementMethod(LinkMovementMethod.getInstance());

        TextView Feedback = (TextView) findViewById(R.id.feedback);
        Feedback.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling, so it returns to whichever screen started this one
        // rather than to a fixed parent. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
