/*
 * Shows the text of a string-array resource as a column of text views, with the first entry in
 * bold. A bottom banner ad is loaded too. The back button and the back key both just close the
 * screen.
 */
package jfo.project.engranajesLite;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Eulafirmado extends AppCompatActivity implements View.OnClickListener {

    private String[] lineaseula;

    private LinearLayout Layeula;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eulafirmado);

        setTitle(R.string.eulafirmado);

        final Button atraseula = findViewById(R.id.atraseula);
        atraseula.setOnClickListener(this);


        lineaseula = getResources().getStringArray(R.array.eula);
        Layeula = findViewById(R.id.Layeula);
        crearlineaseula();

        MobileAds.initialize(this, initializationStatus -> {});

        AdView mAdView = findViewById(R.id.adVieweula);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing added keeps the menu empty; item selection always reports
        // not handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.atraseula:
                finish();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One LayoutParams object with a bottom margin is shared by every added view. Entry 0 is added
     * in bold, then the loop starts at index 2, so entry 1 of the array is not shown. For a
     * five-entry array, entries 0, 2, 3 and 4 appear.
     */
    public void crearlineaseula() {

        int lineas = lineaseula.length;

        TextView[] textViews = new TextView[lineas];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.Margenes2));

        textViews[0] = new TextView(this);
        textViews[0].setLayoutParams(params);
        textViews[0].setText(lineaseula[0]);
        textViews[0].setTextColor(getResources().getColor(R.color.textobotonblanco));
        textViews[0].setTypeface(textViews[0].getTypeface(), Typeface.BOLD);
        Layeula.addView(textViews[0]);


        for (int i = 2; i < lineas; i++) {
            textViews[i] = new TextView(this);
            textViews[i].setLayoutParams(params);
            textViews[i].setText(lineaseula[i]);
            textViews[i].setTextColor(getResources().getColor(R.color.textobotonblanco));
            Layeula.addView(textViews[i]);

        }
    }
}
