/*
 * Builds aPortada under Robolectric with native drawing, moves the main looper's clock so its
 * timed work runs, and builds Inicio from the intent that aPortada started. Inicio's window is
 * drawn into one bitmap, and any dialog still showing is drawn centred on top of it.
 */
package jfo.project.engranajesLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The phone's part of a start (mvn -B test -Dtest=Start): the launcher opens aPortada, its 5 s
 * pass, the Inicio it starts opens, and that screen, with the licence dialog over it, is written
 * to target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        aPortada portada = Robolectric.buildActivity(aPortada.class).setup().get();
        // The paused main looper runs delayed work only when its clock moves.
        // getNextStartedActivity returns null if no start happened, and the next line would then
        // throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent siguiente = shadowOf(portada).getNextStartedActivity();
        System.out.println("aPortada started " + siguiente.getComponent().getClassName());

        Inicio inicio = Robolectric.buildActivity(Inicio.class, siguiente).setup().get();
        View pantalla = inicio.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs setup to have laid out the
        // window.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas lienzo = new Canvas(imagen);
        pantalla.draw(lienzo);
        Dialog eula = ShadowDialog.getLatestDialog();
        if (eula != null && eula.isShowing()) {
            View dialogo = eula.getWindow().getDecorView();
            // A 480-wide screen with a 400-wide dialog gives an offset of (480-400)/2 = 40.
            lienzo.translate((pantalla.getWidth() - dialogo.getWidth()) / 2f, (pantalla.getHeight() - dialogo.getHeight()) / 2f);
            dialogo.draw(lienzo);
            System.out.println("Licence dialog shows");
        }
        File png = new File("target/inicio.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            // PNG is lossless, so the 100 quality is ignored. The target folder must already
            // exist.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Inicio drawn to " + png.getAbsolutePath());
    }
}
