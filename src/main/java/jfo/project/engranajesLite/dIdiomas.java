/*
 * Lets the user pick one of seven interface languages and then returns to Inicio. onCreate
 * attaches a click listener to each language's image and caption, found by the names id1 to id7
 * and idtxt1 to idtxt7. onClick maps either view of a pair to a language code, and setLocale
 * applies it to the resources before refresh starts Inicio and finishes this screen. Back, by key
 * or button, goes through the same refresh without changing the language.
 */
package jfo.project.engranajesLite;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class dIdiomas extends AppCompatActivity implements View.OnClickListener{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Llamada al onCreate de la clase padre
        super.onCreate(savedInstanceState);
        // Carga del layout:
        setContentView(R.layout.didiomas);
        //Título de la activity
        setTitle(R.string.title_activity_idiomas);
        //Crea las imágenes
        TextView[] rid=new TextView[8];
        // Both arrays have eight slots but only indexes 1 to 7 are filled, so the index matches
        // the digit in the view names; slot 0 stays null.
        TextView[] rtxt=new TextView[8];
        //Carga las imágenes
        for (int f=1;f<8;f++) {
            // The id is looked up by name at run time: for f = 3 this resolves "id3" and "idtxt3",
            // the pair onClick maps to French.
            rid[f] = findViewById(getResources().getIdentifier("id" + f, "id", getPackageName()));
            rid[f].setOnClickListener(this);
            rtxt[f] = findViewById(getResources().getIdentifier("idtxt" + f, "id", getPackageName()));
            rtxt[f].setOnClickListener(this);
        }
        Button btatras = findViewById(R.id.atrasid);
        btatras.setOnClickListener(this);
    }

    public void refresh(){
        Intent refresh = new Intent(this, Inicio.class);
        startActivity(refresh);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            refresh();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.id1:
            case R.id.idtxt1:
                setLocale ("es");
                break;
            case R.id.id2:
            case R.id.idtxt2:
                setLocale ("en");
                break;
            case R.id.id3:
            case R.id.idtxt3:
                setLocale ("fr");
                break;
            case R.id.id4:
            case R.id.idtxt4:
                setLocale ("de");
                break;
            case R.id.id5:
            case R.id.idtxt5:
                setLocale ("zh");
                break;
            case R.id.id6:
            case R.id.idtxt6:
                setLocale ("ja");
                break;
            case R.id.idtxt7:
            case R.id.id7:
                setLocale ("ru");
                break;
            case R.id.atrasid:
                refresh();
                break;
        }
    }

    public void setLocale(String lang){
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Sets the locale on this activity's Resources configuration and pushes it back with
        // updateConfiguration; this class does not store the chosen code anywhere.
        conf.locale=myLocale;
        res.updateConfiguration(conf,dm);
        // The screen is not recreated here; refresh starts Inicio after the locale has been set.
        refresh();
    }
}
