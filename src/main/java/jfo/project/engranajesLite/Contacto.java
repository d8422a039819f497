/*
 * Contact screen with only a way back: the back button and the Back key both finish it, without
 * the exit animation that Ayudares plays.
 */
package jfo.project.engranajesLite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact screen: the author and how to reach him.
 */
public class Contacto extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacto);
        setTitle(R.string.contacto);

        Button atrascontacto = findViewById(R.id.atrascontacto);
        atrascontacto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.atrascontacto) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after finish keeps the default Back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
