package jfo.project.engranajesLite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;

/** Steps that the screen tests share. */
final class Pasos {

    private Pasos() {
    }

    /** The activity that a started last, checked to be a c, built and shown. */
    static <T extends Activity> T sigue(Activity a, Class<T> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The view of a whose id has this name. */
    static View v(Activity a, String nombre) {
        return a.findViewById(a.getResources().getIdentifier(nombre, "id", a.getPackageName()));
    }
}
