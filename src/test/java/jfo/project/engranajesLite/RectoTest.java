/*
 * Drives the spur path from Inicio through Datrecto to Resrecto3 under Robolectric. It types
 * teeth, module and angle into the first three fields and reads the results by id name. The tests
 * cover the full result screen, the order of input checks, the warnings, and the module table,
 * which locks the module field until it is cleared.
 */
package jfo.project.engranajesLite;

import static jfo.project.engranajesLite.Pasos.sigue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RectoTest {

    private static TextView v(Activity a, String n) {
        return a.findViewById(a.getResources().getIdentifier(n, "id", a.getPackageName()));
    }

    private Datrecto datrecto() {
        Inicio ini = Robolectric.buildActivity(Inicio.class).setup().get();
        ini.findViewById(R.id.Individual).performClick();
        ini.findViewById(R.id.Recto01).performClick();
        return sigue(ini, Datrecto.class);
    }

    private void calcular(Datrecto d, String... zma) {
        for (int i = 0; i < 3; i++) v(d, "Cuadromodulo" + i).setText(zma[i]);
        d.findViewById(R.id.Calcular01).performClick();
    }

    /**
     * Runs a calculation and returns the warning text of the Resrecto3 it started. If the inputs
     * fail a check, nothing starts and sigue fails.
     */
    private String aviso(Datrecto d, String... zma) {
        calcular(d, zma);
        return v(sigue(d, Resrecto3.class), "Advertencia").getText().toString();
    }

    @Test // Spur: Inicio -> Datrecto -> Resrecto3 with data, results, k distance and no warning
    public void rectoCompleto() {
        Datrecto d = datrecto();
        // Fields 3 to 5 come filled with 3, 0 and 0, which reappear as the last three data entries
        // below.
        assertEquals("3 0 0", v(d, "Cuadromodulo3").getText() + " " + v(d, "Cuadromodulo4").getText() + " " + v(d, "Cuadromodulo5").getText());
        calcular(d, "30", "2", "20");
        Resrecto3 r = sigue(d, Resrecto3.class);
        // Results are exact strings. With 30 teeth and module 2, 60 = 30 × 2 and 64 = 60 + 2 × 2,
        // and whole numbers show without decimals.
        String[] dat = "30 2 20 3 0 0".split(" "), res = ("1.88 6.28 5.9 12.7 4.5 60 64 56.38 55 2 2.5 3.14 0.76 4 15.6 0.01 0.5 -0.75 60 64 55 3.14 15.6").split(" ");
        for (int k = 0; k < 6; k++) assertEquals("dato " + k, dat[k], v(r, "TextoDatos0" + k).getText().toString());
        for (int k = 0; k < 23; k++) assertEquals("resultado " + k, res[k], v(r, "TextoResultados0" + k).getText().toString());
        assertEquals(r.getString(R.string.Distanciak1) + " 3 " + r.getString(R.string.Distanciak2), v(r, "TextoDist0").getText().toString());
        assertEquals("", v(r, "Advertencia").getText().toString());
        r.findViewById(R.id.Correcresrecto).performClick();
        assertEquals(r.getString(R.string.demo), ShadowToast.getTextOfLatestToast());
    }

    @Test // Checks run in field order, toast the first failure and start nothing
    public void ordenDeComprobaciones() {
        Datrecto d = datrecto();
        // Angle "0" fails the angle check in every case, so the cases differ only in which earlier
        // field is blank: first teeth, then the module, and last the angle alone.
        String[][] casos = {{"", "", "0"}, {"30", "", "0"}, {"30", "2", "0"}};
        int[] toast = {R.string.faltandientes, R.string.faltamodulo, R.string.faltaangulo};
        for (int i = 0; i < 3; i++) {
            calcular(d, casos[i]);
            assertEquals(d.getString(toast[i]), ShadowToast.getTextOfLatestToast());
            // A failed check starts no activity, and d is reused for the next case.
            assertNull(shadowOf(d).getNextStartedActivity());
        }
        d.findViewById(R.id.Dientecorto01).performClick();
        assertEquals(d.getString(R.string.demo), ShadowToast.getTextOfLatestToast());
    }

    @Test // Undercut, non-standard module and both together
    public void advertencias() {
        Datrecto d = datrecto();
        // 12 teeth trigger the undercut warning, whose text continues after Advertencia2. 2.2 is
        // not a standard module, and both together give Advertenciatot.
        assertTrue(aviso(d, "12", "2", "20").startsWith(d.getString(R.string.Advertencia2)));
        assertEquals(d.getString(R.string.Advertencia1), aviso(d, "30", "2.2", "20"));
        assertTrue(aviso(d, "12", "2.2", "20").startsWith(d.getString(R.string.Advertenciatot)));
    }

    @Test // A tapped table row fills and locks the module field; Clearmod frees it; its text stays readable
    public void tablaDeModulos() {
        Datrecto d = datrecto();
        d.findViewById(R.id.Addmod).performClick();
        Tablamodulos t = sigue(d, Tablamodulos.class);
        ViewGroup tabla = t.findViewById(R.id.Tablamod);
        for (int i = 0; i < tabla.getChildCount(); i++)
            if (((TextView) ((ViewGroup) tabla.getChildAt(i)).getChildAt(0)).getText().toString().equals("2.5")) tabla.getChildAt(i).performClick();
        assertTrue(t.isFinishing());
        TextView m = v(d, "Cuadromodulo1");
        assertEquals("2.5", m.getText().toString());
        assertFalse(m.isEnabled());
        // Compares the text colour with the current state of the background drawable, so the
        // background must be a ColorDrawable or the cast throws.
        assertNotEquals(m.getCurrentTextColor(), ((ColorDrawable) m.getBackground().getCurrent()).getColor());
        // While the module is locked only Clearmod is offered, and Addmod is gone.
        assertEquals(View.VISIBLE, d.findViewById(R.id.Clearmod).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.Addmod).getVisibility());
        d.findViewById(R.id.Clearmod).performClick();
        assertEquals("", m.getText().toString());
        assertTrue(m.isEnabled());
        // The same contrast must hold once the field is enabled again.
        assertNotEquals(m.getCurrentTextColor(), ((ColorDrawable) m.getBackground().getCurrent()).getColor());
    }
}
