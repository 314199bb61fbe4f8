/*
 * Shows the app's licence and privacy text. After binding the toolbar and text view, it loads a
 * bundled text asset and replaces a placeholder token with the privacy policy URL string. It then
 * renders the result as HTML with tappable links. readAssetText turns plain text into HTML by
 * ending every line with a break tag, so the line structure survives rendering.
 */
package com.lansavex.yatrencore.controlador.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.controlador.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicensesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.licenses_text)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.licenses_activity);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.licenses_and_privacy);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // If the asset cannot be opened or read, readAssetText returns whatever it collected,
        // possibly an empty string, and the screen shows that text instead of failing.
        String legal = readAssetText("LICENSES.txt", this);
        // The token must match exactly, and replace swaps every occurrence of it, not just the
        // first.
        legal = legal.replace("__________PRIVACY_POLICY_LINK__________", getString(R.string.privacy_policy_url));
        textView.setText(Html.fromHtml(legal));
        // Without LinkMovementMethod, anchors produced by fromHtml look like links but do nothing
        // when tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static String readAssetText(String fileName, Context context)
    {
        StringBuilder returnText = new StringBuilder();
        InputStream input = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try
        {
            input = context.getResources().getAssets().open(fileName);
            reader = new InputStreamReader( input );
            bufferedReader = new BufferedReader(reader);
            String line;
            while( (line = bufferedReader.readLine()) != null ) {
                // fromHtml treats raw newlines as plain whitespace, so each line gets an explicit
                // break; for example, lines "A" and "B" become "A<br/>B<br/>".
                returnText.append(line).append("<br/>");
            }

        }
        catch( Exception e )
        {
            e.getMessage();
        }
        finally
        {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (input != null) {
                    input.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            }catch(Exception e){
                e.getMessage();
            }
        }

        return returnText.toString();
    }
}
