/*
 * Runs a calculation through to its result screen, presses the export button, and checks both the
 * Snackbar and the written PDF. The PDF's page 1 text is extracted with the com.lowagie PdfReader
 * and PdfTextExtractor. Export files land in the TitDirectorio folder of the app's external files
 * directory and are numbered per export, so the second export in one test is number 2. One test
 * runs under a Chinese locale to check the PDF's language, and another blocks the folder to check
 * the failure message.
 */
package jfo.project.engranajesLite;

import static jfo.project.engranajesLite.Pasos.sigue;
import static jfo.project.engranajesLite.Pasos.v;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    /**
     * val fills caja0, caja1 and so on; calc is the calculate button, and res is the result screen
     * that sigue must find started.
     */
    private static <T extends Activity> T calcula(String boton, Class<? extends Activity> dat, String caja, String calc, Class<T> res, String... val) {
        Inicio ini = Robolectric.buildActivity(Inicio.class).setup().get();
        v(ini, boton).performClick();
        Activity d = sigue(ini, dat);
        for (int i = 0; i < val.length; i++) ((EditText) v(d, caja + i)).setText(val[i]);
        v(d, calc).performClick();
        return sigue(d, res);
    }

    private static TextView snack(Activity a) {
        // Idles first so that the Snackbar's posted show or hide has run; returns null when no
        // Snackbar is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
    }

    // Clicks export, checks the Snackbar text, its lasting and its action, and returns the PDF's text.
    private static String exporta(Activity a, String boton, int n, boolean pie) throws Exception {
        String dirn = a.getString(R.string.TitDirectorio), nombre = dirn + a.getString(R.string.strResultados) + n + ".pdf";
        v(a, boton).performClick();
        Path dir = new File(a.getExternalFilesDir(null), dirn).toPath();
        // The message names the file and the last five components of the folder's path, so a
        // deeper or shallower folder changes the expected text.
        assertEquals(nombre + " " + a.getString(R.string.carpeta) + " " + dir.subpath(dir.getNameCount() - 5, dir.getNameCount()),
                snack(a).getText().toString());
        // After 10 s the Snackbar must still be up. Only its action dismisses it, and 2 s are left
        // for it to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(snack(a));
        a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(snack(a));
        PdfReader r = new PdfReader(dir.resolve(nombre).toString());
        String t = new PdfTextExtractor(r).getTextFromPage(1);
        // With pie false, the name is not required in the page text.
        assertTrue(t, !pie || t.contains(nombre));
        return t;
    }

    /**
     * pares alternates a string resource id and a value. Each pair must appear as the label, a
     * space and the value, for example Diametro1 followed by "60".
     */
    private static void tiene(String t, Context a, Object... pares) {
        for (int i = 0; i < pares.length; i += 2)
            assertTrue(t, t.contains(a.getString((Integer) pares[i]) + " " + pares[i + 1]));
    }

    // Two spur exports give ...1.pdf and ...2.pdf with header, labelled values and footer name.
    @Test
    public void exportaRecto() throws Exception {
        Resrecto3 r = calcula("Recto01", Datrecto.class, "Cuadromodulo", "Calcular01", Resrecto3.class, "30", "2", "20");
        for (int n = 1; n <= 2; n++) {
            String t = exporta(r, "Exportarresrecto", n, true);
            // For 30 teeth and module 2, the checked values are 60 = 30 × 2 and 64 = 60 + 2 × 2.
            tiene(t, r, R.string.Diametro1, "60", R.string.Diametro2, "64");
            assertTrue(t.contains(r.getString(R.string.strResultados) + ": " + r.getString(R.string.recto1)));
        }
    }

    // Helical export: own header and labels, e.g. transverse module 2/cos 15 = 2.07.
    @Test
    public void exportaHelicoidal() throws Exception {
        Reshelic3 r = calcula("Helicoidal01", Dathelic.class, "Cuadromoduloh", "Calcularh01", Reshelic3.class, "20", "2", "20", "15");
        String t = exporta(r, "Exportarresh", 1, true);
        assertTrue(t.contains(r.getString(R.string.strResultados) + ": " + r.getString(R.string.helicoidal1)));
        tiene(t, r, R.string.Moduloap1, "2.07", R.string.Dientes1, "20");
    }

    // With a Chinese locale as devices report it (with a country) the PDF is written in English and
    // the activity returns to Chinese afterwards.
    @Test
    @Config(qualifiers = "zh-rCN")
    public void exportaEnInglesDesdeChino() throws Exception {
        Resrecto3 r = calcula("Recto01", Datrecto.class, "Cuadromodulo", "Calcular01", Resrecto3.class, "30", "2", "20");
        // The expected name is built from the activity's Chinese strings while the PDF text is
        // English, so the name check is skipped.
        String t = exporta(r, "Exportarresrecto", 1, false);
        Configuration c = new Configuration(r.getResources().getConfiguration());
        c.setLocale(Locale.ENGLISH);
        // English strings come from a copy of the configuration with only the locale changed,
        // which leaves the activity's resources as they were.
        Context en = r.getApplicationContext().createConfigurationContext(c);
        assertTrue(t, t.contains(en.getString(R.string.strResultados) + ": " + en.getString(R.string.recto1)));
        tiene(t, en, R.string.Diametro1, "60", R.string.Diametro2, "64");
        // SIMPLIFIED_CHINESE equals zh_CN, the qualifier set above, so this proves the activity's
        // locale was restored.
        assertEquals(Locale.SIMPLIFIED_CHINESE, r.getResources().getConfiguration().locale);
    }

    // When the PDF can't be written (a file stands where its folder goes) the Snackbar says so
    // and names no file.
    @Test
    public void exportaFallidoLoDice() throws Exception {
        Resrecto3 r = calcula("Recto01", Datrecto.class, "Cuadromodulo", "Calcular01", Resrecto3.class, "30", "2", "20");
        // A plain file where the folder should be keeps the folder from being created, so the PDF
        // cannot be written.
        assertTrue(new File(r.getExternalFilesDir(null), r.getString(R.string.TitDirectorio)).createNewFile());
        v(r, "Exportarresrecto").performClick();
        assertEquals(r.getString(R.string.errorpdf), snack(r).getText().toString());
    }
}
