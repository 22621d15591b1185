/*
 * Shows the about screen with a feedback address drawn underlined and in italics; tapping the
 * address hands it to FeedbackMailListener, which opens a mail composer addressed to it.
 */
package org.evtanix.droidmv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import org.evtanix.droidmv.R;

public class AboutUsActivity extends Activity {
    private String reportEmail = "feedback@mail.example";
    TextView reportToView;
    private FeedbackMailListener mailListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);

        reportToView = (TextView) findViewById(R.id.tv_report_to);
        // The markup only styles the text. FeedbackMailListener reads this text back as the
        // recipient, so it must stay a bare address with no extra words.
        reportToView.setText(Html.fromHtml("<u><i>" + reportEmail + "</i></u>"));
        // The listener keeps this activity so it can read reportToView and start the mail intent
        // from it.
        mailListener = new FeedbackMailListener(this);
        reportToView.setOnClickListener(mailListener);
    }
}
