/*
 * Shows the terms and privacy text with an up arrow in the action bar; the privacy text view gets
 * a link movement method so links inside it can be tapped, and up navigation behaves like Back.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Terms and Privacy Policy Screen
 */

public class TermsActivity extends AppCompatActivity
        implements View.OnClickListener {

    Spanned link;

    /**
     * Overriding the onCreate() to initialize several variables
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.terms_title));
        TextView t = (TextView)findViewById(R.id.privacy);
        // Without a movement method the links in this text would be drawn but would not respond to
        // taps.
        t.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
