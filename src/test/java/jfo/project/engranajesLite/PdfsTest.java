/*
 * Tests Pdfs, the screen opened from Inicio's Cargapdf button, which lists the files in the
 * TitDirectorio export folder. Each row holds a delete button, the name, the date and the time, at
 * children 0 to 3. Tapping a name must send a content URI with read permission; deleting hides the
 * row and shows a Snackbar. Files are created with chosen modification times, so the tests fix the
 * listing order.
 */
package jfo.project.engranajesLite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PdfsTest {

    /**
     * Creates the folder if needed; mkdirs returns false when the folder already exists, and that
     * result is ignored.
     */
    private static File dir() {
        File d = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), RuntimeEnvironment.getApplication().getString(R.string.TitDirectorio));
        d.mkdirs();
        return d;
    }

    private static File pdf(String n, long t) throws Exception {
        File f = new File(dir(), n);
        // Both steps must succeed. A file left from earlier in the same test makes createNewFile
        // return false.
        assertTrue(f.createNewFile() && f.setLastModified(t));
        return f;
    }

    private static Pdfs abre() throws Exception {
        // FileProvider caches each test's temporary external folder in a static map: forget it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Inicio ini = Robolectric.buildActivity(Inicio.class).setup().get();
        ini.findViewById(R.id.Cargapdf).performClick();
        Intent i = shadowOf(ini).getNextStartedActivity();
        assertEquals(Pdfs.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(Pdfs.class, i).setup().get();
    }

    private static ViewGroup fila(Pdfs p, int i) {
        return (ViewGroup) ((ViewGroup) p.findViewById(R.id.Laypdfs)).getChildAt(i);
    }

    private static String txt(ViewGroup f, int i) {
        return ((TextView) f.getChildAt(i)).getText().toString();
    }

    // Files listed newest first with date and time; a name opens the PDF, the bin deletes it.
    @Test
    public void listaAbreYBorra() throws Exception {
        // Times are whole seconds, so those stored by the file system match what the test formats.
        // b is newest, c is 10 s older and a is 20 s older.
        long t = System.currentTimeMillis() / 1000 * 1000;
        File a = pdf("a.pdf", t - 20000), b = pdf("b.pdf", t), c = pdf("c.pdf", t - 10000);
        Pdfs p = abre();
        assertEquals(View.GONE, p.findViewById(R.id.nohaypdfs).getVisibility());
        assertEquals(3, ((ViewGroup) p.findViewById(R.id.Laypdfs)).getChildCount());
        String[] orden = {"b.pdf", "c.pdf", "a.pdf"};
        for (int i = 0; i < 3; i++) assertEquals(orden[i], txt(fila(p, i), 1));
        // Row 1 holds c, the file 10 s older, so its date and time are formatted from t - 10000
        // with these patterns.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(t - 10000), txt(fila(p, 1), 2));
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(t - 10000), txt(fila(p, 1), 3));

        fila(p, 1).getChildAt(1).performClick();
        Intent v = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals("application/pdf", v.getType());
        // The URI must come from the provider authority and be a content URI, not a file path,
        // with read access granted to the viewer.
        assertEquals(FileProvider.getUriForFile(p, "jfo.project.engranajesLite.provider", c), v.getData());
        assertEquals("content", v.getData().getScheme());
        assertTrue((v.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        fila(p, 0).getChildAt(0).performClick();
        // The looper is idled so that the work posted by the delete has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
        // The row is hidden, not removed, so rows 1 and 2 keep their indices.
        assertEquals(View.GONE, fila(p, 0).getVisibility());
        assertEquals(View.VISIBLE, fila(p, 1).getVisibility());
        assertEquals(View.VISIBLE, fila(p, 2).getVisibility());
        TextView sb = p.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(p.getString(R.string.Textpdfeliminado) + " b.pdf", sb.getText().toString());
    }

    // An empty folder (a subfolder is not a file) shows the notice and no rows.
    @Test
    public void carpetaVacia() throws Exception {
        // A subfolder alone must count as empty, since only files are listed.
        new File(dir(), "sub").mkdirs();
        Pdfs p = abre();
        assertEquals(View.VISIBLE, p.findViewById(R.id.nohaypdfs).getVisibility());
        assertEquals(0, ((ViewGroup) p.findViewById(R.id.Laypdfs)).getChildCount());
    }

    // Without a PDF viewer the tap shows the notice instead of crashing.
    @Test
    public void sinVisorPdf() throws Exception {
        pdf("a.pdf", System.currentTimeMillis());
        Pdfs p = abre();
        // Turned on only after Pdfs is open. Robolectric then throws ActivityNotFoundException for
        // any start that no installed activity resolves, as when there is no PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fila(p, 0).getChildAt(1).performClick();
        assertEquals(p.getString(R.string.Textsinapppdf), ShadowToast.getTextOfLatestToast());
    }
}
