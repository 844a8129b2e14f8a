/*
 * Builds the about screen by filling the about_text format string with three other string
 * resources, then shows the result as HTML in one TextView with tappable links.
 */
package com.app.rusmammals;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String aboutText = String.format(getString(R.string.about_text),
                getString(R.string.about_project_name),
                getString(R.string.about_site_url),
                getString(R.string.about_species));
        TextView aboutView = findViewById(R.id.about);
        aboutView.setText(Html.fromHtml(aboutText, Html.FROM_HTML_MODE_COMPACT));
        // Without a movement method, links parsed from the HTML would be drawn but would not
        // respond to taps.
        aboutView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
