/*
 * Lists the files in the app's external-files subdirectory, newest first, with one row per file
 * built at runtime. Each row holds a delete button, the file name, and the modification date and
 * time. cargarinformespdf counts the files and fills five parallel lists, and ordenarlista sorts
 * them together. onCreate then sizes the view arrays from that count before crearlineapdf fills
 * them by index. Clicks are matched against the generated view ids: a name click opens the file
 * through FileProvider, and a delete click hides the row and removes the file.
 */
package jfo.project.engranajesLite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Pdfs extends AppCompatActivity implements View.OnClickListener {

    /**
     * Number of regular files found. It sizes every per-row array and bounds the click search, and
     * it is not lowered when a file is deleted.
     */
    private int contadorarchivos;
    private List<File> archivos;
    /**
     * Parallel lists: index i in each one refers to the same file as archivos.get(i), and
     * ordenarlista swaps all of them in lockstep to keep that true.
     */
    private List<String> listadoarchivos, listadofechas, listadofechayhora, listadohoras;
    private LinearLayout Laypdfs;
    private LinearLayout[] Layfilapdf;
    private ImageButton[] Eliminarpdf;
    private TextView[] nombrepdf;
    private int[]  idpdf, idelimpdf;
    /**
     * Kept in a field so that the Finalizalamuestra action can dismiss it.
     */
    private Snackbar muestraguardado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfs);
        setTitle(R.string.Titpdfs);

        TextView sinarchivos = findViewById(R.id.nohaypdfs);
        Laypdfs = findViewById(R.id.Laypdfs);

        Button elbotonatras = findViewById(R.id.atraspdf);
        elbotonatras.setOnClickListener(this);

        contadorarchivos = 0;

        // Must run before the arrays below are allocated, since it sets contadorarchivos.
        cargarinformespdf();

        Layfilapdf = new LinearLayout[contadorarchivos];
        nombrepdf = new TextView[contadorarchivos];
        idpdf = new int[contadorarchivos];
        Eliminarpdf = new ImageButton[contadorarchivos];
        idelimpdf = new int[contadorarchivos];

        // Rows are built in sorted order, so row i matches index i in the lists and in archivos.
        if(contadorarchivos>0){
            sinarchivos.setVisibility(View.GONE);
            for(int i=0; i<contadorarchivos; i++){
                crearlineapdf(i);
            }
        } else{
            sinarchivos.setVisibility(View.VISIBLE);
        }

        // Inicializo los anuncios
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Cargo el anuncio
        AdView mAdView = findViewById(R.id.adViewpdf);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void cargarinformespdf(){
        Date miobjetofecha;
        String nombre;

        // Array lists para almacenar los ficheros del directorio y sus datos
        listadoarchivos = new ArrayList<>();
        listadofechas = new ArrayList<>();
        listadohoras = new ArrayList<>();
        listadofechayhora = new ArrayList<>();

        archivos = new ArrayList<>();

        // Creo el directorio donde se almacenarán los archivos pdf
        nombre = this.getResources().getString(R.string.TitDirectorio);
        File miObjetoDirectorioGeneral = new File(this.getExternalFilesDir(null), nombre);

        // mkdirs creates the directory if it is missing, so a first visit shows an empty list
        // instead of failing. Its result is not checked.
        miObjetoDirectorioGeneral.mkdirs();

        // Recorro todo el listado de ficheros

        File[] rutas = miObjetoDirectorioGeneral.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory. In that case
        // nothing is listed and the count stays 0.
        if (rutas != null) {
            for (File ruta : rutas){
                // Subdirectories are skipped, and each regular file adds exactly one entry to
                // every list.
                if (!ruta.isDirectory()) {
                    contadorarchivos = contadorarchivos + 1;
                    miobjetofecha = new Date(ruta.lastModified());
                    archivos.add(ruta);
                    listadoarchivos.add(ruta.getName());
                    // obtenerfechayhora is called three times on the same Date, once per element,
                    // and gives the same array each time.
                    listadofechas.add(obtenerfechayhora(miobjetofecha)[0]);
                    listadohoras.add(obtenerfechayhora(miobjetofecha)[1]);
                    listadofechayhora.add(obtenerfechayhora(miobjetofecha)[2]);
                }
            }

            // Sorting happens only after all files are collected, so the lists are complete and
            // the same length.
            ordenarlista();
        }
    }

    /**
     * Builds row numfilaapdf with weights of 0.5 for the delete button, 2 for the name, and 1 each
     * for the date and time, so the name takes 2/4.5 of the row width. Requires the arrays sized
     * in onCreate and the lists filled by cargarinformespdf.
     */
    public void crearlineapdf(int numfilaapdf){

        TextView fechaguarpdf[] = new TextView[2];
        for (int i = 0; i < 2; i++){
            fechaguarpdf[i] = new TextView(this);
        }

        // Parámetros de ancho y largo para cada fila en la lista de ficheros pdf guardados
        LinearLayout.LayoutParams paramfilapdfs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramfilapdfs.setMargins(0, 0, 0, (int)(this.getResources().getDimension(R.dimen.Margenes2)));

        // Parámetro del botón de eliminar pdf
        LinearLayout.LayoutParams parambot = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        parambot.weight = 0.5f;
        parambot.gravity = Gravity.CENTER;

        // Parámetro de texto del pdf
        LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramtext.weight = 2.0f;
        paramtext.gravity = Gravity.CENTER;

        // Parámetro de fecha y hora
        LinearLayout.LayoutParams paramfecdate = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramfecdate.weight = 1.0f;
        paramfecdate.gravity = Gravity.CENTER;

        Layfilapdf[numfilaapdf] = new LinearLayout(this);
        nombrepdf[numfilaapdf] = new TextView(this); //generar la línea de texto con el nombre del pdf
        Eliminarpdf[numfilaapdf] = new ImageButton(this); // Genero el botón para eliminar el pdf

        Layfilapdf[numfilaapdf].setLayoutParams(paramfilapdfs);
        Layfilapdf[numfilaapdf].setOrientation(LinearLayout.HORIZONTAL);

        Eliminarpdf[numfilaapdf].setLayoutParams(parambot);
        Eliminarpdf[numfilaapdf].setImageResource(android.R.drawable.ic_menu_delete);
        Eliminarpdf[numfilaapdf].setBackgroundColor(getResources().getColor(R.color.fondo));

        Eliminarpdf[numfilaapdf].setOnClickListener(this); // Incluyo la acción al pulsar botón eliminar pdf
        // Ids are generated at runtime because the rows are not in the layout. onClick finds the
        // row by comparing against idelimpdf and idpdf.
        Eliminarpdf[numfilaapdf].setId(View.generateViewId()); //Genero un id para cada botón para que se distingan
        idelimpdf[numfilaapdf] = Eliminarpdf[numfilaapdf].getId(); //Guardo la id del botón eliminar para saber cual se ha pulsado


        Layfilapdf[numfilaapdf].addView(Eliminarpdf[numfilaapdf]);

        // Parámetros del texto del nombre del pdf
        nombrepdf[numfilaapdf].setLayoutParams(paramtext);
        nombrepdf[numfilaapdf].setText(listadoarchivos.get(numfilaapdf));
        nombrepdf[numfilaapdf].setTextColor(getResources().getColor(R.color.purple_700));
        nombrepdf[numfilaapdf].setGravity(Gravity.CENTER);
        nombrepdf[numfilaapdf].setId(View.generateViewId()); //Genero un id para cada línea para que se distingan
        nombrepdf[numfilaapdf].setOnClickListener(this);
        idpdf[numfilaapdf] = nombrepdf[numfilaapdf].getId(); //Guardo la id del txtbox para saber cual se ha pulsado

        Layfilapdf[numfilaapdf].addView(nombrepdf[numfilaapdf]);

        // Parámetros de la fecha de guardado en la primera columna
        fechaguarpdf[0].setLayoutParams(paramfecdate);
        fechaguarpdf[0].setText(listadofechas.get(numfilaapdf));
        fechaguarpdf[0].setTextColor(getResources().getColor(R.color.textoboton));
        fechaguarpdf[0].setGravity(Gravity.CENTER);

        Layfilapdf[numfilaapdf].addView(fechaguarpdf[0]);

        // Parámetros de la hora de guardado en la segunda columna
        fechaguarpdf[1].setLayoutParams(paramfecdate);
        fechaguarpdf[1].setText(listadohoras.get(numfilaapdf));
        fechaguarpdf[1].setTextColor(getResources().getColor(R.color.textoboton));
        fechaguarpdf[1].setGravity(Gravity.CENTER);

        Layfilapdf[numfilaapdf].addView(fechaguarpdf[1]);


        Laypdfs.addView(Layfilapdf[numfilaapdf]);
    }

    /**
     * Returns the date as day-month-year, the time as 24-hour hours:minutes:seconds, and a numeric
     * sort key, all in the device's default time zone. Calendar months start at 0, hence the +1.
     * Example: a file saved at 9:05:03 shows "09:05:03".
     */
    public String[] obtenerfechayhora(Date fecha) {
        String fechayhora[] = new String[3];
        int dia, mes, anno, hora, minutos, segundos;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);

        dia = calendar.get(Calendar.DATE);
        mes = calendar.get(Calendar.MONTH) + 1;
        anno = calendar.get(Calendar.YEAR);
        hora = calendar.get(Calendar.HOUR_OF_DAY);
        minutos = calendar.get(Calendar.MINUTE);
        segundos = calendar.get(Calendar.SECOND);

        fechayhora[0] = dosdigitos(dia) + "-" + dosdigitos(mes) + "-" + dosdigitos(anno); //Solo la fecha
        fechayhora[1] = dosdigitos(hora) + ":" + dosdigitos(minutos) + ":" + dosdigitos(segundos); //Solo la hora del día
        // Every field has a fixed width of year, month, day, hour, minute and second, so the
        // 14-digit key compares correctly as a number and fits in a long.
        fechayhora[2] = dosdigitos(anno) + "" + dosdigitos(mes) + "" + dosdigitos(dia) +
                dosdigitos(hora) + "" + dosdigitos(minutos) + "" + dosdigitos(segundos); //fechahora versión numérica

        return fechayhora;
    }


    /**
     * Pads values below 10 with one zero, so 7 gives "07" and 12 gives "12". A four-digit year
     * passes through unchanged.
     */
    public String dosdigitos(int numero){
        if(numero<10){
            return "0"+numero;
        } else{
            return ""+numero;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.atraspdf) {
            finish();
        } else{
            // Linear search over the rows. A match on a name id opens that file, a match on a
            // delete id deletes it, and break stops at the first match.
            for (int i=0; i<contadorarchivos; i++){
                if(v.getId()==idpdf[i]) {
                    openpdf(archivos.get(i));
                    break;
                }
                if(v.getId()==idelimpdf[i]) {
                    deletepdf(archivos.get(i),i, v.getId());
                    break;
                }
            }
        }
    }

    private void openpdf(File file){ // Método para cargar aplicación para ver pdf
        try{
            //Abro el archivo pdf con el intent
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider". It has to match a FileProvider
            // declared in the manifest whose paths cover this directory, or getUriForFile throws
            // IllegalArgumentException, which is not caught here.
            Uri uri = FileProvider.getUriForFile(this,this.getApplicationContext().getPackageName() + ".provider", file);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e){
            Toast.makeText(this, this.getResources().getString(R.string.Textsinapppdf), Toast.LENGTH_SHORT).show();
        }
    }

    private void deletepdf(File file, int indice, int id) { // Eliminar el pdf
        // The row is hidden but not removed, and the array and list entries stay in place, so the
        // indices of the other rows remain valid for onClick.
        Layfilapdf[indice].setVisibility(View.GONE); // Oculto la línea del pdf en la vista

        // Recibo visual de que se eliminó el pdf
        muestraguardado = Snackbar.make(findViewById(id), this.getString(R.string.Textpdfeliminado) + " " + file.getName(), Snackbar.LENGTH_INDEFINITE);
        muestraguardado.setAction(R.string.botonaceptar,new Pdfs.Finalizalamuestra());
        ((TextView)muestraguardado.getView().findViewById(R.id.snackbar_text)).setMaxLines(10);
        muestraguardado.show();

        file.delete(); //Eliminar el pdf de directorio
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return(true);
        }
        return(super.onKeyDown(keyCode, event));
    }


    public void ordenarlista(){
        // Ordenar de forma descendiente los archivos de la lista
        for(int i = 0; i<listadofechayhora.size(); i++){
            for(int j = 0; j<listadofechayhora.size()-i-1; j++){
                if(Long.parseLong(listadofechayhora.get(j))<Long.parseLong(listadofechayhora.get(j+1))){

                    // Modificación de la fecha-hora datos
                    String auxdato = listadofechayhora.get(j+1);
                    listadofechayhora.set( j+1 , listadofechayhora.get(j));
                    listadofechayhora.set(j , auxdato);

                    // Modificación de la ruta
                    File auxfichero = archivos.get(j+1);
                    archivos.set( j+1 , archivos.get(j));
                    archivos.set(j , auxfichero);

                    // Modificación del nombre del fichero
                    auxdato = listadoarchivos.get(j+1);
                    listadoarchivos.set( j+1 , listadoarchivos.get(j));
                    listadoarchivos.set(j , auxdato);

                    // Modificación fecha
                    auxdato = listadofechas.get(j+1);
                    listadofechas.set( j+1 , listadofechas.get(j));
                    listadofechas.set(j , auxdato);

                    // Modificación hora
                    auxdato = listadohoras.get(j+1);
                    listadohoras.set( j+1 , listadohoras.get(j));
                    listadohoras.set(j , auxdato);

                }
            }
        }
    }

    /**
     * Action handler for the deletion snackbar. It is an inner class so it can reach
     * muestraguardado and dismiss it.
     */
    public class Finalizalamuestra implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            muestraguardado.dismiss();
        }
    }



}
