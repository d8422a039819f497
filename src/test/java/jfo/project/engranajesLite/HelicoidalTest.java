/*
 * Drives the helical path from Inicio through Dathelic to Reshelic3 under Robolectric, typing
 * values into the four input fields and reading the result screen's views by id name. Each test
 * builds a fresh Dathelic. A calculation or a table pick starts a new activity, which sigue checks
 * and then builds from the recorded intent. sigue takes the oldest unread start, so each start has
 * to be read in order before the next one matters.
 */
package jfo.project.engranajesLite;

import static jfo.project.engranajesLite.Pasos.sigue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelicoidalTest {

    /**
     * Resolves the id by its resource name, so a renamed id gives null here instead of failing to
     * compile.
     */
    private static TextView v(Activity a, String n) {
        return a.findViewById(a.getResources().getIdentifier(n, "id", a.getPackageName()));
    }

    private Dathelic dathelic() {
        Inicio ini = Robolectric.buildActivity(Inicio.class).setup().get();
        ini.findViewById(R.id.Individual).performClick();
        ini.findViewById(R.id.Helicoidal01).performClick();
        return sigue(ini, Dathelic.class);
    }

    /**
     * Fields 0, 1 and 3 take teeth, module and helix angle, as the toast and table tests show. The
     * button is clicked even when a value is blank.
     */
    private void calcular(Dathelic d, String... zmab) {
        for (int i = 0; i < 4; i++) v(d, "Cuadromoduloh" + i).setText(zmab[i]);
        d.findViewById(R.id.Calcularh01).performClick();
    }

    @Test // Helical: Inicio -> Dathelic -> Reshelic3 with data, results, k distance and no warning
    public void helicoidalCompleto() {
        Dathelic d = dathelic();
        calcular(d, "20", "2", "20", "15");
        Reshelic3 r = sigue(d, Reshelic3.class);
        // Values are compared as exact strings, so formatting counts. The first result is 2 / cos
        // 15° = 2.0706, shown as "2.07", and whole values show without decimals, as "2". The last
        // three data entries, 3, 0 and 0, are not typed here.
        String[] dat = "20 2 20 15 3 0 0".split(" "), res = ("2.07 7.73 1.94 12.7 12.27 6.28 6.5 24.28 5.9 41.41 2 0.5 2.5 4.5 45.41 38.75 "
                + "36.41 6.09 3.14 3.25 0.76 4 15.38 -0.29 0.02 41.41 45.41 36.41 3.25 3.14 15.38").split(" ");
        for (int k = 0; k < 7; k++) assertEquals("dato " + k, dat[k], v(r, "TextoDatosh0" + k).getText().toString());
        for (int k = 0; k < 31; k++) assertEquals("resultado " + k, res[k], v(r, "TextoResultadosh0" + k).getText().toString());
        assertEquals(r.getString(R.string.Distanciak1) + " 3 " + r.getString(R.string.Distanciak2), v(r, "TextoDisth0").getText().toString());
        assertEquals("", v(r, "Advertenciah").getText().toString());
    }

    @Test // Checks run in field order: helix angle missing, then teeth missing, start nothing
    public void ordenDeComprobaciones() {
        Dathelic d = dathelic();
        // With teeth present and the helix angle blank, the helix check fires. The next call also
        // blanks teeth, and its teeth toast shows that teeth are checked first.
        calcular(d, "20", "2", "20", "");
        assertEquals(d.getString(R.string.faltaangulohelice), ShadowToast.getTextOfLatestToast());
        calcular(d, "", "2", "20", "");
        assertEquals(d.getString(R.string.faltandientes), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());
    }

    @Test // Undercut below the minimum teeth, non-standard module notice
    public void advertencias() {
        Dathelic d = dathelic();
        calcular(d, "12", "2", "20", "15");
        // startsWith is used because the undercut warning carries more text after Advertencia2;
        // the non-standard module warning is compared whole.
        assertTrue(v(sigue(d, Reshelic3.class), "Advertenciah").getText().toString().startsWith(d.getString(R.string.Advertencia2)));
        calcular(d, "20", "2.2", "20", "15");
        assertEquals(d.getString(R.string.Advertencia1), v(sigue(d, Reshelic3.class), "Advertenciah").getText().toString());
    }

    @Test // Helical path (isEsrecto false): a table row fills and locks Cuadromoduloh1; Clearmodh frees it
    public void tablaDeModulos() {
        Dathelic d = dathelic();
        d.findViewById(R.id.Addmodh).performClick();
        Tablamodulos t = sigue(d, Tablamodulos.class);
        ViewGroup tabla = t.findViewById(R.id.Tablamod);
        for (int i = 0; i < tabla.getChildCount(); i++)
            if (((TextView) ((ViewGroup) tabla.getChildAt(i)).getChildAt(0)).getText().toString().equals("2.5")) tabla.getChildAt(i).performClick();
        assertTrue(t.isFinishing());
        TextView m = v(d, "Cuadromoduloh1");
        assertEquals("2.5", m.getText().toString());
        assertFalse(m.isEnabled());
        d.findViewById(R.id.Clearmodh).performClick();
        assertEquals("", m.getText().toString());
        assertTrue(m.isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.Addmodh).getVisibility());
    }
}
