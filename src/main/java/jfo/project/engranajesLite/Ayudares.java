/*
 * Shows one help text, chosen by the code that Inicio.getCodigoayuda() holds when the screen is
 * created. The back button and the Back key both leave through volver, so the same exit animation
 * plays either way.
 */
package jfo.project.engranajesLite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the help for the code that a result screen left in Inicio.getCodigoayuda(): 0 to 11 the
 * spur results, 100 to 112 the helical ones, 1000 and 1100 onwards the axis results of each.
 */
public class Ayudares extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayudares);
        setTitle(R.string.title_activity_ayuda);

        Button atrasayuda = findViewById(R.id.atrasayuda);
        atrasayuda.setOnClickListener(this);

        TextView textoayuda = findViewById(R.id.textoayuda);
        textoayuda.setText(textodeayuda(Inicio.getCodigoayuda()));
    }

    /**
     * Tests the highest base first so that each code reaches exactly one array, then indexes by
     * the offset: 105 gives ayudahelic[5] and 1103 gives ayudaejesh[3]. An offset outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public String textodeayuda(int codigo) {
        if (codigo >= 1100) {
            return getResources().getStringArray(R.array.ayudaejesh)[codigo - 1100];
        } else if (codigo >= 1000) {
            return getResources().getStringArray(R.array.ayudaejes)[codigo - 1000];
        } else if (codigo >= 100) {
            return getResources().getStringArray(R.array.ayudahelic)[codigo - 100];
        }
        return getResources().getStringArray(R.array.ayudarecto)[codigo];
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.atrasayuda) {
            volver();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that leaving goes through volver rather than the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            volver();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void volver() {
        finish();
        // overridePendingTransition must follow finish to act on this exit.
        overridePendingTransition(R.anim.noanimation, R.anim.salehaciaderecha);
    }
}
