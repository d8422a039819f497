/*
 * Start screen that shows the license dialog and lays out two collapsible panels, one for a single
 * gear and one for a gear train. Its buttons lead to the spur data screen (Datrecto), the helical
 * data screen (Dathelic), the saved-PDF list or an external page. It also holds static state
 * shared with other screens: the gear count, the current gear index, the spur/helical flag, a help
 * code, and four double matrices for inputs and results, all reached through the static accessors.
 * setDatyres must run before any of the copy setters, because they write into the arrays it
 * allocates. onCreate resets the scalar state each time this screen is created and loads a banner
 * ad.
 */
package jfo.project.engranajesLite;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.DecimalFormat;
import java.util.Arrays;

public class Inicio extends AppCompatActivity implements View.OnClickListener {

    private Button individ, engrana, rectoeng, helicoideng;
    private LinearLayout Layind, Layeng, Laynumeng;
    private TextView Titele;
    /**
     * Static, so the values outlive this activity and other screens can read them through the
     * accessors. numeroengranajes is the row count used by setDatyres and by every copy setter.
     */
    private static int numeroengranajes, numeroengranajeactual;
    /**
     * One row per gear. The column counts of 6, 7, 29 and 37 appear both in setDatyres and in the
     * matching copy setters, so a change must be made in both places.
     */
    private static double[][] datosrec, datoshel, resultadosrec, resultadoshel;
    private static boolean esrecto;
    private static int codigoayuda;

    /**
     * Filled from a string resource in onCreate and stays null until this activity has been
     * created once.
     */
    private static String NOMBRE_DIRECTORIO;
    /**
     * Shared formatter with at most two fraction digits and no grouping separator.
     */
    private final static DecimalFormat dfnormal = new DecimalFormat("#.##");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The license dialog is requested before super.onCreate and before the layout is set.
        SimpleEula eula = new SimpleEula(this);
        eula.show();

        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_inicio2);
        setContentView(R.layout.inicio);

        Toolbar toolbar1 = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar1);

        Button botonsalir = findViewById(R.id.Exit);
        botonsalir.setOnClickListener(this);

        Button botoncargapdf = findViewById(R.id.Cargapdf);
        botoncargapdf.setOnClickListener(this);

        // Copied into a static field so that classes without a Context can read it through
        // getNombreDirectorio.
        NOMBRE_DIRECTORIO = getResources().getString(R.string.TitDirectorio);

        Layind = findViewById(R.id.Layind);
        Layeng = findViewById(R.id.Layeng);
        Laynumeng = findViewById(R.id.Laynumeng);

        individ = findViewById(R.id.Individual);
        individ.setOnClickListener(this);

        engrana = findViewById(R.id.Engranaje);
        engrana.setOnClickListener(this);

        //Individual
        Button helicoid1 = findViewById(R.id.Helicoidal01);
        helicoid1.setOnClickListener(this);
        Button recto1 = findViewById(R.id.Recto01);
        recto1.setOnClickListener(this);

        //Engranaje
        helicoideng = findViewById(R.id.Helicoidal02);
        helicoideng.setOnClickListener(this);
        rectoeng = findViewById(R.id.Recto02);
        rectoeng.setOnClickListener(this);

        Titele = findViewById(R.id.Titelementos);

        // Demos
        Button demodos = findViewById(R.id.DosE);
        demodos.setOnClickListener(this);
        Button demotres = findViewById(R.id.TresE);
        demotres.setOnClickListener(this);


        // Versión completa
        ImageButton proversion = findViewById(R.id.Proversion1);
        proversion.setOnClickListener(this);

        // Resets the shared state each time this screen is created, so values left by earlier
        // screens do not carry over.
        numeroengranajes = 1;
        numeroengranajeactual = 0;
        esrecto = true;
        codigoayuda = 0;

        // Inicializo los anuncios
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Cargo el anuncio
        AdView mAdView = findViewById(R.id.adViewini);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    // =========== Contenido del menu =============

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.menu_contacto:
                startActivity(new Intent(this, Contacto.class));
                overridePendingTransition(R.anim.scalegramenuesquina, R.anim.noanimation);
                return true;
            // The start screen is finished after launching the language screen, while the other
            // menu entries keep it on the back stack.
            case R.id.menu_idiomas:
                startActivity(new Intent(Inicio.this, dIdiomas.class));
                this.finish();
                return true;

            case R.id.menu_eula_firmado:
                startActivity(new Intent(this, Eulafirmado.class));
                overridePendingTransition(R.anim.scalegramenuesquina, R.anim.noanimation);
                return true;

            default:

                // Returning false leaves unknown items to other handlers.
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return(true);
        }
        return(super.onKeyDown(keyCode, event));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.Exit:
                finish();
                break;

            //Individual

            case R.id.Recto01:
                // Single-gear path. The count is set before setDatyres so the arrays get one row,
                // and esrecto is set before the data screen starts so that screen can read the
                // kind through isEsrecto.
                numeroengranajes = 1;
                setDatyres(numeroengranajes);
                esrecto = true;
                startrecto();
                break;
            case R.id.Helicoidal01:
                numeroengranajes = 1;
                setDatyres(numeroengranajes);
                esrecto = false;
                starthelic();
                break;
            case R.id.Individual:
                // Toggles the single-gear panel. Whatever its new state, the gear-train panel and
                // its number selector are closed and every gear-train button returns to the normal
                // color, so at most one panel is open.
                if(Layind.getVisibility()==View.GONE){
                    Layind.setVisibility(View.VISIBLE);
                    individ.setTextColor(getResources().getColor(R.color.textobotonpulsado));
                } else{
                    Layind.setVisibility(View.GONE);
                    individ.setTextColor(getResources().getColor(R.color.textoboton));
                }
                Layeng.setVisibility(View.GONE);
                helicoideng.setTextColor(getResources().getColor(R.color.textoboton));
                rectoeng.setTextColor(getResources().getColor(R.color.textoboton));
                engrana.setTextColor(getResources().getColor(R.color.textoboton));
                Titele.setVisibility(View.GONE);
                Laynumeng.setVisibility(View.GONE);
                break;

            // Engranajes

            case R.id.Engranaje:
                // Opening the gear-train panel leaves the number selector as it was. Closing it
                // also hides the selector and resets both kind buttons.
                if(Layeng.getVisibility()==View.GONE){
                    Layeng.setVisibility(View.VISIBLE);
                    engrana.setTextColor(getResources().getColor(R.color.textobotonpulsado));
                } else{
                    Layeng.setVisibility(View.GONE);
                    engrana.setTextColor(getResources().getColor(R.color.textoboton));
                    Titele.setVisibility(View.GONE);
                    Laynumeng.setVisibility(View.GONE);
                    helicoideng.setTextColor(getResources().getColor(R.color.textoboton));
                    rectoeng.setTextColor(getResources().getColor(R.color.textoboton));
                }
                Layind.setVisibility(View.GONE);
                individ.setTextColor(getResources().getColor(R.color.textoboton));
                break;

            case R.id.Recto02:
                // Both kind buttons share one number selector, and its visibility decides the
                // toggle, not which button opened it. Example: with the selector opened by
                // Helicoidal02, pressing Recto02 hides it, yet esrecto still becomes true and both
                // kind buttons show the normal color.
                esrecto = true;
                if(Laynumeng.getVisibility()==View.GONE){
                    Titele.setVisibility(View.VISIBLE);
                    Laynumeng.setVisibility(View.VISIBLE);
                    rectoeng.setTextColor(getResources().getColor(R.color.textobotonpulsado));
                }  else{
                    Titele.setVisibility(View.GONE);
                    Laynumeng.setVisibility(View.GONE);
                    rectoeng.setTextColor(getResources().getColor(R.color.textoboton));
                }
                helicoideng.setTextColor(getResources().getColor(R.color.textoboton));
                break;
            case R.id.Helicoidal02:
                esrecto = false;
                if(Laynumeng.getVisibility()==View.GONE){
                    Titele.setVisibility(View.VISIBLE);
                    Laynumeng.setVisibility(View.VISIBLE);
                    helicoideng.setTextColor(getResources().getColor(R.color.textobotonpulsado));
                }  else{
                    Titele.setVisibility(View.GONE);
                    Laynumeng.setVisibility(View.GONE);
                    helicoideng.setTextColor(getResources().getColor(R.color.textoboton));
                }
                rectoeng.setTextColor(getResources().getColor(R.color.textoboton));
                break;
            case R.id.DosE:
                // Both demo entries only show the same centered notice.
                Toast demo = Toast.makeText(getApplicationContext(), R.string.demo, Toast.LENGTH_LONG);
                demo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                demo.show();
                break;
            case R.id.TresE:
                Toast demo2 = Toast.makeText(getApplicationContext(), R.string.demo, Toast.LENGTH_LONG);
                demo2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                demo2.show();
                break;
            case R.id.Proversion1:
                abriraplipro();
                break;

            case R.id.Cargapdf:
                startActivity(new Intent(this, Pdfs.class));
                overridePendingTransition(R.anim.entradesdederecha, R.anim.noanimation);
                break;
        }
    }

    public void startrecto(){
        // Assumes the shared arrays were already sized by setDatyres, as the single-gear branch
        // does just before calling this.
        startActivity(new Intent(this, Datrecto.class));
        overridePendingTransition(R.anim.entradesdederecha, R.anim.noanimation);
    }

    public void starthelic(){
        startActivity(new Intent(this, Dathelic.class));
        overridePendingTransition(R.anim.entradesdederecha, R.anim.noanimation);

    }

    public static int getNumeroengranajes() {
        return numeroengranajes;
    }

    public static String formatodato(double valor){
        // Replacing a comma with a dot makes the decimal separator a dot in any locale. Example:
        // 3.14159 formats to "3.14", or to "3,14" in a comma locale, which then becomes "3.14";
        // 2.0 gives "2".
        return dfnormal.format(valor).replace(',','.');
    }

    /**
     * Allocates new matrices, which discards all earlier inputs and results, and leaves every cell
     * at zero. Every getter and copy setter below relies on these arrays having numeroengranajes
     * rows.
     */
    public void setDatyres(int cantnumeng){

        datosrec= new double[cantnumeng][6];
        datoshel= new double[cantnumeng][7];
        resultadosrec= new double[cantnumeng][29];
        resultadoshel= new double[cantnumeng][37];

        for(int i=0;i<cantnumeng;i++){
            Arrays.fill(datosrec[i],0);
            Arrays.fill(datoshel[i],0);
            Arrays.fill(resultadosrec[i],0);
            Arrays.fill(resultadoshel[i],0);
        }

    }

    /**
     * Index of the gear being worked on. onCreate resets it to 0, and it is otherwise changed only
     * through setNumeroengranajeactual.
     */
    public static int getNumeroengranajeactual() {
        return numeroengranajeactual;
    }

    public static void setNumeroengranajeactual(int numeroengranajeactual) {
        Inicio.numeroengranajeactual = numeroengranajeactual;
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes the stored data
     * directly.
     */
    public static double[][] getDatosrec() {
        return datosrec;
    }

    /**
     * Copies values into the existing rows instead of replacing the reference. The source needs at
     * least getNumeroengranajes rows of at least 6 values, or arraycopy throws. Example: with one
     * gear, only source row 0, columns 0 to 5, are copied.
     */
    public static void setDatosrec(double[][] datosrec) {
        for(int i=0;i<getNumeroengranajes();i++){
            System.arraycopy(datosrec[i], 0, Inicio.datosrec[i], 0, 6);
        }
    }

    public static double[][] getResultadosrec() {
        return resultadosrec;
    }

    /**
     * Same row-by-row copy into the existing array, with 29 values per row.
     */
    public static void setResultadosrec(double[][] resultadosrec) {
        for(int i=0;i<getNumeroengranajes();i++){
            System.arraycopy(resultadosrec[i], 0, Inicio.resultadosrec[i], 0, 29);
        }
    }

    public static double[][] getDatoshel() {
        return datoshel;
    }

    /**
     * Same row-by-row copy, with 7 values per row.
     */
    public static void setDatoshel(double[][] datoshel) {
        for(int i=0;i<getNumeroengranajes();i++){
            System.arraycopy(datoshel[i], 0, Inicio.datoshel[i], 0, 7);
        }
    }

    public static double[][] getResultadoshel() {
        return resultadoshel;
    }

    /**
     * Same row-by-row copy, with 37 values per row.
     */
    public static void setResultadoshel(double[][] resultadoshel) {
        for(int i=0;i<getNumeroengranajes();i++){
            System.arraycopy(resultadoshel[i], 0, Inicio.resultadoshel[i], 0, 37);
        }
    }
    public static String getNombreDirectorio() {
        return NOMBRE_DIRECTORIO;
    }

    /**
     * onCreate resets the help code to 0; its other values are whatever callers pass to
     * setCodigoayuda.
     */
    public static int getCodigoayuda() {
        return codigoayuda;
    }

    public static void setCodigoayuda(int codigoayuda) {
        Inicio.codigoayuda = codigoayuda;
    }

    /**
     * true for spur and false for helical, as last set by the kind buttons.
     */
    public static boolean isEsrecto() {
        return esrecto;
    }

    // Método para abrir el link a la versión profesional
    public void abriraplipro(){
        // Connectivity is checked first. The same notice appears when the device is offline and
        // when starting the viewing activity throws, for example when no app can handle the link.
        if(existeInternet()){
        try { String urladplipro = "https://play.google.com/store/apps/details?id=jfo.project.engranajesPro";
            Intent abrirplay = new Intent(Intent.ACTION_VIEW);
            abrirplay.setData(Uri.parse(urladplipro));
            startActivity(abrirplay);
        } catch (Exception e){
            e.printStackTrace();
            Toast ayuda = Toast.makeText(getApplicationContext(), R.string.conexionainternet, Toast.LENGTH_LONG);
            ayuda.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            ayuda.show();
          }
        }
            else{
                Toast ayuda = Toast.makeText(getApplicationContext(), R.string.conexionainternet, Toast.LENGTH_LONG);
                ayuda.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                ayuda.show();
            }
        }

    // Compruebo si existe conexión o no según la versión de Android
    public boolean existeInternet(){
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        // From API 23 on, the active network counts as connected if it has a Wi-Fi, cellular,
        // Ethernet or Bluetooth transport. Only the transport is checked, not whether Internet
        // access was validated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Network network = connectivityManager.getActiveNetwork();
            if (network==null){ return false;}
                else{
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null){ return false;}
                    else{
                    if((networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))||
                            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))||
                            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))||
                            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))){
                         return true;
                         }
                     else{
                         return false;
                        }
                    }
                }
        }
        else{
            // Older releases fall back to NetworkInfo.isConnected on the active network, and a
            // null network counts as offline.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }


}
