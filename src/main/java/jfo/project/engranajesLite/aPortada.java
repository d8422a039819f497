package jfo.project.engranajesLite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen: plays an intro video, hides the cover image, then opens Inicio.
 */
public class aPortada extends AppCompatActivity {
    private VideoView videoView;
    private ImageView imagenini;
    // One Handler for the three delayed steps, so onDestroy can cancel those still pending.
    private final Handler manejador = new Handler(Looper.getMainLooper());
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aportada);
        videoView = findViewById(R.id.surface_view);
        imagenini = findViewById(R.id.imageView1);
        Uri video = Uri.parse("android.resource://jfo.project.engranajesLite/" + R.raw.intro);
        videoView.setVideoURI(video);
        //Comienza el video con un pequeño retardo
        manejador.postDelayed(
                () -> videoView.start(), 200);
        //Retardamos un poco la desaparición de la imagen para no construir el video y ver la imagen previa por unos milisegundos
        manejador.postDelayed(
                () -> imagenini.setVisibility(View.INVISIBLE), 600);
        //Desviamos la activity
        manejador.postDelayed(
                () -> {
                    // At 5 s Inicio opens, and finish() removes the splash from the back stack.
                    startActivity(new Intent(aPortada.this,Inicio.class));
                    finish();
                }, 5000);

    }

    @Override
    protected void onDestroy() {
        // Closed with back before the 5 s pass: Inicio is not opened and the splash is not kept.
        manejador.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
