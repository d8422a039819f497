package jfo.project.engranajesLite;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Lists the module values as tappable rows; a tap stores the value for the active gear type and
 * closes the screen.
 */
public class Tablamodulos extends AppCompatActivity implements View.OnClickListener {
    private String [] Strmodulos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Llamada al onCreate de la clase padre
        super.onCreate(savedInstanceState);
        // Carga del layout:
        setContentView(R.layout.tablamodulos);
        //Asigna un título a la activity
        setTitle(R.string.Titmodulos);
        // Crea el array de strings con los datos a mostrar:
        Strmodulos = getResources().getStringArray(R.array.tablamodulos);
        // Carga la tabla desde el layout
        TableLayout tlTabla1 = findViewById(R.id.Tablamod);
        // Crea las filas de la tabla:
        TableRow[] tFila;
        // The rows and cells are sized from the same array, so index f always refers to the same
        // entry in all three arrays.
        tFila = new TableRow[Strmodulos.length];
        // Columnas de la tabla por fila:
        TextView[] tColumnas;
        tColumnas = new TextView[Strmodulos.length];
        //Variables para manejar tamaños
        int tMargen2;
        //Variable para bordes y relleno en pixeles
        tMargen2 = (int)getResources().getDimension(R.dimen.Margenes2);
        //Layout elements
        TableRow.LayoutParams trl = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // The 4 px bottom margin leaves a gap between the stacked cells.
        trl.setMargins(0,0,0,4);
        // Completa todas las filas y columnas:
        for (int f = 0; f<Strmodulos.length; f++) {
            tFila[f] = new TableRow(this);
            // The tag carries the row index, and onClick uses it to find the selected value.
            tFila[f].setTag("filamodtag"+f);
            tFila[f].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
            // Contenido de cada celda
            tColumnas[f] = new TextView(this);
            tColumnas[f].setLayoutParams(trl);
            tColumnas[f].setText(Strmodulos[f]);
            tColumnas[f].setTextColor(getResources().getColor(R.color.textobotonblanco));
            tColumnas[f].setBackgroundColor(getResources().getColor(R.color.purple_700));
            tColumnas[f].setPadding(tMargen2,tMargen2,tMargen2,tMargen2);
            tColumnas[f].setGravity(Gravity.CENTER);
            tFila[f].addView(tColumnas[f]);
            // Añadir fila a tabla:
            tlTabla1.addView(tFila[f], new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // Rows share this activity as their listener with the back button, and onClick tells
            // them apart by id.
            tFila[f].setOnClickListener(this);
        }
        Button btatras = findViewById(R.id.Atrasmod);
        btatras.setOnClickListener(this);

        //Código para publicidad
        final OnInitializationCompleteListener listener = initializationStatus -> {
            //never do anything
        };
        MobileAds.initialize(this,listener);
        AdView adView = findViewById(R.id.adViewmod);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        // Anything other than the back button is taken to be a row tagged in onCreate.
        if (view.getId()!=R.id.Atrasmod) {
            int f;
            // Busca la fila pulsada por su tag
            for (f=0;!view.getTag().equals("filamodtag"+f);f++);
            // The chosen module goes to the rectilinear or the helical data, depending on the mode
            // chosen in Inicio.
            if (Inicio.isEsrecto())
                Datrecto.setModulo(Strmodulos[f]);
            else
                Dathelic.setModulo(Strmodulos[f]);
        }
        // Both a row tap and the back button close the screen.
        volver();
    }

    public void volver() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through volver() so it leaves the same way as the on-screen button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            volver();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
