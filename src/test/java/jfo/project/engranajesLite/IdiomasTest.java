/*
 * Checks that each choice on the dIdiomas screen restarts Inicio, and that the chosen language
 * shows on the Individual button. elegir walks one round: the menu item finishes the current
 * Inicio, and its recorded intent builds dIdiomas. The pressed choice must then start Inicio
 * again, and that intent builds the new Inicio.
 */
package jfo.project.engranajesLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdiomasTest {

    private Inicio elegir(Inicio inicio, int eleccion) {
        shadowOf(inicio).clickMenuItem(R.id.menu_idiomas);
        assertTrue(inicio.isFinishing());
        dIdiomas idiomas = Robolectric.buildActivity(dIdiomas.class, shadowOf(inicio).getNextStartedActivity()).setup().get();
        idiomas.findViewById(eleccion).performClick();
        Intent siguiente = shadowOf(idiomas).getNextStartedActivity();
        assertEquals(Inicio.class.getName(), siguiente.getComponent().getClassName());
        return Robolectric.buildActivity(Inicio.class, siguiente).setup().get();
    }

    @Test
    public void cadaEleccionReiniciaInicioEnSuIdioma() {
        Inicio inicio = elegir(Robolectric.buildActivity(Inicio.class).setup().get(), R.id.idtxt2);
        assertEquals("Single gear", ((Button) inicio.findViewById(R.id.Individual)).getText().toString());
        inicio = elegir(inicio, R.id.id4);
        assertEquals("Einzelnes Zahnrad", ((Button) inicio.findViewById(R.id.Individual)).getText().toString());
        // atrasid picks no language yet still restarts Inicio, which keeps the German chosen just
        // before, so these steps depend on their order.
        inicio = elegir(inicio, R.id.atrasid);
        assertEquals("Einzelnes Zahnrad", ((Button) inicio.findViewById(R.id.Individual)).getText().toString());
        inicio = elegir(inicio, R.id.idtxt1);
        assertEquals("Engranaje individual", ((Button) inicio.findViewById(R.id.Individual)).getText().toString());
    }
}
