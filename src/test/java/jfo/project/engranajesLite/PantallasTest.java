/*
 * Walks the screens around the calculators under Robolectric: help, contact, languages, the
 * licence dialog, the licence text, the intro video, the start screen panels and the Pro buttons.
 * Screens are reached by clicking, then building the next activity through sigue from the intent
 * the shadow recorded. Views are found by id name through v. Toasts, dialogs and the main looper
 * are Robolectric shadows, so timed or posted work runs only when a test idles the looper.
 */
package jfo.project.engranajesLite;

import static jfo.project.engranajesLite.Pasos.sigue;
import static jfo.project.engranajesLite.Pasos.v;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * Address that every Pro button must open as an ACTION_VIEW intent.
     */
    private static final String PRO = "https://play.google.com/store/apps/details?id=jfo.project.engranajesPro";

    private Inicio inicio() { return Robolectric.buildActivity(Inicio.class).setup().get(); }

    private void pulsa(Activity a, String nombre) { v(a, nombre).performClick(); }

    /**
     * Fills prefix0, prefix1 and so on in order, so s[0] goes to the field whose id ends in 0. A
     * missing id gives null, and the setText call then throws NullPointerException.
     */
    private void escribe(Activity a, String prefijo, String... s) {
        for (int i = 0; i < s.length; i++) ((EditText) v(a, prefijo + i)).setText(s[i]);
    }

    private void atras(Activity a, String boton) { pulsa(a, boton); assertTrue(a.isFinishing()); }

    // Help buttons of spur and helical results open Ayudares with their entry.
    @Test
    public void ayuda() {
        Inicio ini = inicio();
        // performClick runs the listener even while its panel is hidden, so Individual need not be
        // opened first.
        pulsa(ini, "Recto01");
        Datrecto d = sigue(ini, Datrecto.class);
        escribe(d, "Cuadromodulo", "30", "2", "20");
        pulsa(d, "Calcular01");
        Resrecto3 r = sigue(d, Resrecto3.class);
        String recto1 = r.getResources().getStringArray(R.array.ayudarecto)[1];
        Ayudares a = null;
        // Both help buttons must give ayudarecto entry 1. Each click starts its own Ayudares, and
        // a keeps the last one for the back check.
        for (String b : new String[]{"ImAyuda01", "ImAyuda11"}) {
            pulsa(r, b);
            a = sigue(r, Ayudares.class);
            assertEquals(recto1, ((TextView) a.findViewById(R.id.textoayuda)).getText().toString());
        }
        atras(a, "atrasayuda");
        ini = inicio();
        pulsa(ini, "Helicoidal01");
        Dathelic dh = sigue(ini, Dathelic.class);
        escribe(dh, "Cuadromoduloh", "20", "2", "20", "15");
        pulsa(dh, "Calcularh01");
        Reshelic3 rh = sigue(dh, Reshelic3.class);
        // ImAyudah05 must show ayudahelic entry 5, which Ayudares reaches for code 105.
        pulsa(rh, "ImAyudah05");
        a = sigue(rh, Ayudares.class);
        assertEquals(a.getResources().getStringArray(R.array.ayudahelic)[5],
                ((TextView) a.findViewById(R.id.textoayuda)).getText().toString());
    }

    // Menu: contact opens and closes, languages replaces Inicio.
    @Test
    public void contacto() {
        Inicio ini = inicio();
        shadowOf(ini).clickMenuItem(R.id.menu_contacto);
        atras(sigue(ini, Contacto.class), "atrascontacto");
        // Languages does not open over Inicio: Inicio itself is finishing, so dIdiomas replaces
        // it.
        shadowOf(ini).clickMenuItem(R.id.menu_idiomas);
        assertEquals(dIdiomas.class.getName(), shadowOf(ini).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ini.isFinishing());
    }

    // Licence dialog: cancel closes Inicio and asks again; OK is stored and not asked again.
    @Test
    public void licencia() throws Exception {
        Inicio ini = inicio();
        PackageInfo pi = ini.getPackageManager().getPackageInfo(ini.getPackageName(), 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ini);
        // The key tested here carries the version code, so acceptance is stored for this version
        // code alone.
        String clave = "eula_" + pi.versionCode;
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(ini.getString(R.string.app_name) + " v" + pi.versionName, shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pending main-thread work is run before checking, so anything the button posted counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ini.isFinishing());
        assertFalse(prefs.getBoolean(clave, false));
        // A new Inicio after a cancel must show a new dialog, since nothing was stored.
        inicio();
        AlertDialog d2 = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        assertTrue(d2.isShowing());
        d2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d2.isShowing());
        assertTrue(prefs.getBoolean(clave, false));
        // Shown dialogs are counted before and after a third Inicio; equal counts mean no dialog
        // appears once the licence is accepted.
        int vistos = ShadowDialog.getShownDialogs().size();
        assertFalse(inicio().isFinishing());
        assertEquals(vistos, ShadowDialog.getShownDialogs().size());
    }

    // Licence screen: entry 0 in bold, then entries 2 onwards.
    @Test
    public void eulaFirmado() {
        Inicio ini = inicio();
        shadowOf(ini).clickMenuItem(R.id.menu_eula_firmado);
        Eulafirmado e = sigue(ini, Eulafirmado.class);
        String[] eula = e.getResources().getStringArray(R.array.eula);
        LinearLayout l = e.findViewById(R.id.Layeula);
        // Entry 1 is not shown: n entries give n - 1 rows, with entry 0 at row 0 and entry i at
        // row i - 1. With 5 entries the rows hold entries 0, 2, 3 and 4.
        assertEquals(eula.length - 1, l.getChildCount());
        TextView t0 = (TextView) l.getChildAt(0);
        assertEquals(eula[0], t0.getText().toString());
        assertTrue((t0.getTypeface().getStyle() & Typeface.BOLD) != 0);
        for (int i = 2; i < eula.length; i++)
            assertEquals(eula[i], ((TextView) l.getChildAt(i - 1)).getText().toString());
        atras(e, "atraseula");
    }

    // aPortada plays the intro and after 5 s opens Inicio.
    @Test
    public void portada() {
        aPortada p = Robolectric.buildActivity(aPortada.class).setup().get();
        VideoView vv = p.findViewById(R.id.surface_view);
        assertEquals("android.resource://jfo.project.engranajesLite/" + R.raw.intro, shadowOf(vv).getVideoURIString());
        // 4.9 s of idle time starts nothing. 0.1 s more reaches 5 s, at which point Inicio starts
        // and aPortada finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(p).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Inicio.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    // Start screen panels open and close, demos toast, Exit finishes.
    @Test
    public void pantallaInicio() {
        Inicio ini = inicio();
        // Pressed buttons use the textobotonpulsado colour and the others textoboton; each step
        // checks both the panels and the colours.
        int on = ini.getResources().getColor(R.color.textobotonpulsado), off = ini.getResources().getColor(R.color.textoboton);
        pulsa(ini, "Individual");
        estado(ini, View.VISIBLE, View.GONE, View.GONE);
        assertEquals(on, ((TextView) v(ini, "Individual")).getCurrentTextColor());
        pulsa(ini, "Engranaje");
        estado(ini, View.GONE, View.VISIBLE, View.GONE);
        assertEquals(off, ((TextView) v(ini, "Individual")).getCurrentTextColor());
        assertEquals(on, ((TextView) v(ini, "Engranaje")).getCurrentTextColor());
        pulsa(ini, "Recto02");
        // Choosing Recto02 opens the elements row and its title together.
        estado(ini, View.GONE, View.VISIBLE, View.VISIBLE);
        assertEquals(on, ((TextView) v(ini, "Recto02")).getCurrentTextColor());
        // Pressing Helicoidal02 while Recto02 is on clears both and closes the row; only a second
        // press turns Helicoidal02 on.
        pulsa(ini, "Helicoidal02");
        estado(ini, View.GONE, View.VISIBLE, View.GONE);
        assertEquals(off, ((TextView) v(ini, "Recto02")).getCurrentTextColor());
        assertEquals(off, ((TextView) v(ini, "Helicoidal02")).getCurrentTextColor());
        pulsa(ini, "Helicoidal02");
        assertEquals(on, ((TextView) v(ini, "Helicoidal02")).getCurrentTextColor());
        // Pressing Engranaje again closes every panel and turns off its colour.
        pulsa(ini, "Engranaje");
        estado(ini, View.GONE, View.GONE, View.GONE);
        assertEquals(off, ((TextView) v(ini, "Engranaje")).getCurrentTextColor());
        for (String b : new String[]{"DosE", "TresE"}) {
            // Resetting first makes the toast read back come from this click, not the one before.
            ShadowToast.reset();
            pulsa(ini, b);
            assertEquals(ini.getString(R.string.demo), ShadowToast.getTextOfLatestToast());
        }
        atras(ini, "Exit");
    }

    /**
     * Laynumeng and Titelementos must share visibility, so num is checked against both.
     */
    private void estado(Activity a, int ind, int eng, int num) {
        assertEquals(ind, v(a, "Layind").getVisibility());
        assertEquals(eng, v(a, "Layeng").getVisibility());
        assertEquals(num, v(a, "Laynumeng").getVisibility());
        assertEquals(num, v(a, "Titelementos").getVisibility());
    }

    // Pro buttons open the store page online and toast offline.
    @Test
    public void versionPro() {
        Inicio ini = inicio();
        ConnectivityManager cm = ini.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Adding a Wi-Fi transport to the active network's capabilities is the setup this test
        // uses to make the device count as online.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        pulsa(ini, "Recto01");
        Datrecto d = sigue(ini, Datrecto.class);
        // Both data screens are started from the same Inicio. sigue reads the recorded starts in
        // order, so Datrecto comes first.
        pulsa(ini, "Helicoidal01");
        Dathelic dh = sigue(ini, Dathelic.class);
        Activity[] pantallas = {ini, d, dh};
        String[] botones = {"Proversion1", "Proversion2", "Proversion3"};
        for (int i = 0; i < 3; i++) {
            pulsa(pantallas[i], botones[i]);
            Intent web = shadowOf(pantallas[i]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(PRO, web.getDataString());
        }
        // With the default network inactive, each button must start nothing and toast
        // conexionainternet.
        shadowOf(cm).setDefaultNetworkActive(false);
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            pulsa(pantallas[i], botones[i]);
            assertNull(shadowOf(pantallas[i]).getNextStartedActivity());
            assertEquals(ini.getString(R.string.conexionainternet), ShadowToast.getTextOfLatestToast());
        }
    }
}
