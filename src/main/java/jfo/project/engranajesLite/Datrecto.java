/*
 * Runs a spur-gear input screen. onCreate first pulls the shared input and result tables and the
 * current gear index from Inicio, then wires six input boxes and the buttons. Calculate validates
 * the boxes in order and fills the current gear's row of both tables. It hands both tables back to
 * Inicio and opens the result screen, which may trigger an interstitial ad. Back decrements the
 * shared gear index before closing. The static setModulo reaches the views through static fields,
 * so it can only run after onCreate has filled them.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Datrecto extends AppCompatActivity implements View.OnClickListener {

    /**
     * Row of datos and resultados that this screen reads and writes; taken from Inicio and reduced
     * by one in volver.
     */
    private int numengactual;
    private double[][] datos;
    private double[][] resultados;
    /**
     * Kept static so the static setModulo can recolor box 1 without an Activity reference; both
     * colors are set in onCreate.
     */
    private static int colorwhite;
    private static int colordefault;


    /**
     * Static view references let setModulo work from outside this instance; they point at
     * whichever Datrecto instance last ran onCreate.
     */
    private static EditText[] Cuadro;
    private static ImageButton Addmod;
    private static ImageButton Clearmod;
    /**
     * Selects the tooth-height rule in calculorecto; onCreate sets it true and the short-tooth
     * button only shows a toast.
     */
    private boolean dnormalpulsado;

    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datrecto);

        // Must run before any use of numengactual, datos or resultados.
        getDatosAnteriores();

        Cuadro = new EditText[6];
        for (int i = 0; i < Cuadro.length; i++) {
            // Boxes are looked up by resource name Cuadromodulo0 to Cuadromodulo5, so the layout
            // must define all six ids.
            int idloop = getResources().getIdentifier("Cuadromodulo" + i, "id", getPackageName());
            Cuadro[i] = findViewById(idloop);
        }

        Addmod = findViewById(R.id.Addmod);
        Addmod.setOnClickListener(this);
        Clearmod = findViewById(R.id.Clearmod);
        Clearmod.setOnClickListener(this);

        setTitle(R.string.title_activity_datosrecto);

        Button Calcular01Button = findViewById(R.id.Calcular01);
        Calcular01Button.setOnClickListener(this);
        Button Volver01Button = findViewById(R.id.Atras01);
        Volver01Button.setOnClickListener(this);

        ImageButton Proversion2 = findViewById(R.id.Proversion2);
        Proversion2.setOnClickListener(this);

        final Button dienteno01 = findViewById(R.id.Dientenormal01);
        dienteno01.setOnClickListener(this);
        Button dientecor01 = findViewById(R.id.Dientecorto01);
        dientecor01.setOnClickListener(this);

        dienteno01.setTextColor(getResources().getColor(R.color.textobotonpulsado));
        dnormalpulsado = true;
        // Boxes 3 to 5 start preset to 3, 0 and 0 and are disabled, so calculorecto always sees
        // these values unless other code changes them.
        Cuadro[3].setText("3");
        Cuadro[3].setTextColor(getResources().getColor(R.color.textobotonblanco));
        Cuadro[4].setText("0");
        Cuadro[4].setTextColor(getResources().getColor(R.color.textobotonblanco));
        Cuadro[5].setText("0");
        Cuadro[5].setTextColor(getResources().getColor(R.color.textobotonblanco));

        Cuadro[3].setEnabled(false);
        Cuadro[4].setEnabled(false);
        Cuadro[5].setEnabled(false);

        // Set after the preset boxes are colored; setModulo and clearModulo rely on these being
        // filled before they run.
        colorwhite = getResources().getColor(R.color.textobotonblanco);
        colordefault = getResources().getColor(R.color.secondary_text_default_material_light);

        MobileAds.initialize(this, initializationStatus -> {});

        AdView mAdView = findViewById(R.id.adViewrec);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts loading the interstitial early so it may be ready by the time resrecto wants to
        // show it.
        loadAdIntersticial();

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.Calcular01:
                calculorecto();
                break;

            case R.id.Atras01:
                volver();
                break;

            case R.id.Dientecorto01:
                Toast mensaje = Toast.makeText(getApplicationContext(), R.string.demo, Toast.LENGTH_LONG);
                mensaje.setGravity(Gravity.CENTER, 0, 0);
                mensaje.show();
                break;

            case R.id.Proversion2:
                abriraplipro();
                break;

            case R.id.Addmod:
                startActivity(new Intent(this, Tablamodulos.class));
                overridePendingTransition(R.anim.scalegra, R.anim.noanimation);
                break;

            case R.id.Clearmod:
                clearModulo();
                break;

        }
    }


    /**
     * Checks the boxes one at a time and shows the toast for the first failing box only. Boxes 0
     * to 3 must be non-empty and nonzero, and boxes 1 and 2 also reject a lone ".". Boxes 4 and 5
     * may be zero or negative but reject ".", "-" and "-.". When every check passes, all six boxes
     * are parsed into datos[numengactual] and the results are computed from that row.
     */
    public void calculorecto() {

        if (Cuadro[0].getText().toString().length() > 0 && Double.parseDouble(Cuadro[0].getText().toString()) != 0) {

            if (Cuadro[1].getText().toString().length() > 0 && !Cuadro[1].getText().toString().equals(".") && Double.parseDouble(Cuadro[1].getText().toString()) != 0) {

                if (Cuadro[2].getText().toString().length() > 0 && !Cuadro[2].getText().toString().equals(".") && Double.parseDouble(Cuadro[2].getText().toString()) != 0) {

                    if (Cuadro[3].getText().toString().length() > 0 && Double.parseDouble(Cuadro[3].getText().toString()) != 0) {

                        if (Cuadro[4].getText().toString().length() > 0 && !Cuadro[4].getText().toString().equals(".") && !Cuadro[4].getText().toString().equals("-") && !Cuadro[4].getText().toString().equals("-.")) {

                            if (Cuadro[5].getText().toString().length() > 0 && !Cuadro[5].getText().toString().equals(".") && !Cuadro[5].getText().toString().equals("-") && !Cuadro[5].getText().toString().equals("-.")) {


                                for (int i = 0; i < Cuadro.length; i++) {
                                    datos[numengactual][i] = Double.parseDouble(Cuadro[i].getText().toString());
                                }

                                //..............................rueda no desplazada............

                                resultados[numengactual][0] = datos[numengactual][1] * Math.cos(Math.toRadians(datos[numengactual][2]));
                                // Worked example with box 0 = 20, box 1 = 2, box 2 = 20: result 0
                                // = 2·cos20° ≈ 1.879, result 1 = 2π ≈ 6.283, result 2 ≈ 5.904,
                                // result 3 = 25.4/2 = 12.7, result 5 = 40.
                                resultados[numengactual][1] = datos[numengactual][1] * Math.PI;
                                resultados[numengactual][2] = resultados[numengactual][0] * Math.PI;
                                resultados[numengactual][3] = 25.4 / (datos[numengactual][1]);
                                resultados[numengactual][5] = datos[numengactual][1] * datos[numengactual][0];


                                //......................altura de cabeza y pie segun el tipo de diente...................


                                if (dnormalpulsado) {

                                    // Normal tooth: result 9 = box 1 and result 10 = 1.25·box 1.
                                    // Short tooth: result 9 = 0.75·box 1 and result 10 = box 1.
                                    // Result 16 is 0.25·box 1 in both cases.
                                    resultados[numengactual][9] = datos[numengactual][1];
                                    resultados[numengactual][16] = datos[numengactual][1] * 0.25;
                                    resultados[numengactual][10] = datos[numengactual][1] + resultados[numengactual][16];


                                } else {

                                    resultados[numengactual][9] = datos[numengactual][1] * 0.75;
                                    resultados[numengactual][16] = datos[numengactual][1] * 0.25;
                                    resultados[numengactual][10] = datos[numengactual][1];

                                }

                                // Continuing the example with a normal tooth: result 9 = 2 and
                                // result 10 = 2.5, so result 4 = 4.5, result 6 = 40 + 4 = 44,
                                // result 7 ≈ 37.59, result 8 = 40 − 5 = 35 and result 11 ≈ 3.142.
                                resultados[numengactual][4] = resultados[numengactual][9] + resultados[numengactual][10];
                                resultados[numengactual][6] = resultados[numengactual][5] + resultados[numengactual][9] * 2;//diametro exterior
                                resultados[numengactual][7] = resultados[numengactual][0] * datos[numengactual][0];//diametro de base
                                resultados[numengactual][8] = resultados[numengactual][5] - resultados[numengactual][10] * 2;//diametro de pie
                                resultados[numengactual][11] = resultados[numengactual][1] / 2;//espesor del diente en su diametro primitivo

                                //inicializo las variables que no sean resultados por si se quieren calcular mas de dos ruedas
                                resultados[numengactual][12] = 0;
                                resultados[numengactual][13] = 0;
                                resultados[numengactual][14] = 0;
                                resultados[numengactual][17] = 0;


                                //....................................linea de contacto.............

                                if (resultados[numengactual][16] <= datos[numengactual][1] * 0.295) {

                                    // Example: result 16 = 0.5 is at most 0.295·2 = 0.59, so this
                                    // branch runs and gives result 12 = 0.5/(1 − sin20°) ≈
                                    // 0.5/0.658 ≈ 0.760.
                                    resultados[numengactual][12] = resultados[numengactual][16] / (1 - Math.sin(Math.toRadians(datos[numengactual][2])));


                                } else {

                                    resultados[numengactual][12] = ((1 + Math.sin(Math.toRadians(datos[numengactual][2]))) / Math.cos(Math.toRadians(datos[numengactual][2])))
                                            * (datos[numengactual][1] * ((Math.PI / 4) - Math.tan(Math.toRadians(datos[numengactual][2]))) - resultados[numengactual][16] * Math.tan(Math.toRadians(datos[numengactual][2])));

                                }

                                // In the first branch result 12·(1 − sin α) equals result 16, so
                                // in the example result 13 = 4.5 − 0.5 = 4.0.
                                resultados[numengactual][13] = (resultados[numengactual][9] + resultados[numengactual][10])
                                        - (resultados[numengactual][12] * (1 - Math.sin(Math.toRadians(datos[numengactual][2]))));

                                //**************************cota sobre k dientes*******

                                resultados[numengactual][15] = Math.tan(Math.toRadians(datos[numengactual][2])) - Math.toRadians(datos[numengactual][2]); //inv(ang)
                                // Result 15 is the involute function tan α − α, ≈ 0.01490 rad for
                                // 20°. With box 3 = 3: result 14 = 2·cos20°·(π·2.5 + 20·0.01490) ≈
                                // 1.879·8.152 ≈ 15.32.
                                resultados[numengactual][14] = (datos[numengactual][1] * Math.cos(Math.toRadians(datos[numengactual][2]))) * (((Math.PI) * (datos[numengactual][3] - 0.5)) + (datos[numengactual][0] * resultados[numengactual][15]));

                                //************************espesor del diente en cabeza diametro dado**************************************

                                resultados[numengactual][17] = (resultados[numengactual][9] / datos[numengactual][1]) - ((datos[numengactual][0] * Math.sin(Math.toRadians(datos[numengactual][2])) * Math.sin(Math.toRadians(datos[numengactual][2]))) / 2);

                                //***********************cremallera que engrava con esta rueda********************************
                                resultados[numengactual][18] = resultados[numengactual][5] + datos[numengactual][4] * 2 * datos[numengactual][1];//longitud de la cremallera
                                // Boxes 4 and 5 are scaled by 2·box 1. With both at their preset
                                // 0, results 18, 19 and 20 reduce to 40, 44 and 35, and results 21
                                // and 22 reduce to result 1/2 and result 14.
                                resultados[numengactual][19] = resultados[numengactual][18] + resultados[numengactual][9] * 2 + datos[numengactual][5] * 2 * datos[numengactual][1];//longitud con adendum en proyeccion
                                resultados[numengactual][20] = resultados[numengactual][18] - resultados[numengactual][10] * 2;//longitud con dedendum en proyeccion
                                resultados[numengactual][21] = resultados[numengactual][1] / 2 + datos[numengactual][4] * 2 * datos[numengactual][1] * Math.tan(Math.toRadians(datos[numengactual][2]));//altura de la regla en la linea primitiva
                                resultados[numengactual][22] = resultados[numengactual][14] + (datos[numengactual][4] * 2 * datos[numengactual][1] * Math.sin(Math.toRadians(datos[numengactual][2])));//altura de la regla en la linea...................

                                //***********************************************************************************************


                                Inicio.setDatosrec(datos);
                                // Both tables were fetched from Inicio in getDatosAnteriores;
                                // handing them back keeps Inicio's stored tables in step before
                                // the result screen opens.
                                Inicio.setResultadosrec(resultados);

                                resrecto();
                                return;


                            } else {

                                Toast mensaje = Toast.makeText(this, R.string.faltak, Toast.LENGTH_SHORT);
                                mensaje.setGravity(Gravity.CENTER, 0, 0);
                                mensaje.show();
                            }


                        } else {

                            Toast mensaje = Toast.makeText(this, R.string.faltax, Toast.LENGTH_SHORT);
                            mensaje.setGravity(Gravity.CENTER, 0, 0);
                            mensaje.show();
                        }


                    } else {

                        Toast mensaje = Toast.makeText(this, R.string.faltandientesmedir, Toast.LENGTH_SHORT);
                        mensaje.setGravity(Gravity.CENTER, 0, 0);
                        mensaje.show();
                    }

                } else {

                    Toast mensaje = Toast.makeText(this, R.string.faltaangulo, Toast.LENGTH_SHORT);
                    mensaje.setGravity(Gravity.CENTER, 0, 0);
                    mensaje.show();

                }
            } else {

                Toast mensaje = Toast.makeText(this, R.string.faltamodulo, Toast.LENGTH_SHORT);
                mensaje.setGravity(Gravity.CENTER, 0, 0);
                mensaje.show();

            }
        } else {
            Toast mensaje = Toast.makeText(this, R.string.faltandientes, Toast.LENGTH_SHORT);
            mensaje.setGravity(Gravity.CENTER, 0, 0);
            mensaje.show();
        }

    }

    /**
     * Opens the result screen first, then shows the interstitial if one has loaded; otherwise it
     * starts a new load for the next calculation.
     */
    public void resrecto() {

        startActivity(new Intent(this, Resrecto3.class));
        overridePendingTransition(R.anim.entradesdederecha, R.anim.noanimation);
        showInterstitial();
    }


    public void getDatosAnteriores() {

        this.numengactual = Inicio.getNumeroengranajeactual();
        this.datos = Inicio.getDatosrec();
        this.resultados = Inicio.getResultadosrec();
    }

    /**
     * Fills box 1 with the given text, locks it and swaps the add button for the clear button, so
     * the value can only change through clearModulo. It needs onCreate to have run, or the static
     * fields are still null.
     */
    public static void setModulo(String modulo) {

        Cuadro[1].setText(modulo);
        Cuadro[1].setTextColor(colorwhite);
        Cuadro[1].setEnabled(false);
        Clearmod.setVisibility(ImageButton.VISIBLE);
        Addmod.setVisibility(ImageButton.GONE);


    }

    /**
     * Reverses setModulo: empties and re-enables box 1 and shows the add button again.
     */
    public void clearModulo() {
        Cuadro[1].setText("");
        Cuadro[1].setTextColor(colordefault);
        Cuadro[1].setEnabled(true);
        Clearmod.setVisibility(ImageButton.GONE);
        Addmod.setVisibility(ImageButton.VISIBLE);
    }


    /**
     * Callbacks run asynchronously. mInterstitialAd holds a loaded ad until it is dismissed or
     * fails to show, then goes back to null. That makes showInterstitial request a fresh ad
     * instead of reusing a used one.
     */
    public void loadAdIntersticial() {

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * A null ad means none is loaded yet or the last one was used, so this call only starts a load
     * and shows nothing.
     */
    private void showInterstitial() {


        if (mInterstitialAd != null) {
            mInterstitialAd.show(Datrecto.this);

        } else {
            loadAdIntersticial();
        }

    }

    /**
     * Opens the Play Store page by ACTION_VIEW. Any exception from startActivity, such as no app
     * handling the link, shows the same connectivity toast as having no network.
     */
    public void abriraplipro() {

        if (existeInternet()) {
            try {

                final String appname = "jfo.project.engranajesPro";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appname));
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                Toast mensaje = Toast.makeText(getApplicationContext(), R.string.conexionainternet, Toast.LENGTH_LONG);
                mensaje.setGravity(Gravity.CENTER, 0, 0);
                mensaje.show();
            }
        } else {
            Toast mensaje = Toast.makeText(getApplicationContext(), R.string.conexionainternet, Toast.LENGTH_LONG);
            mensaje.setGravity(Gravity.CENTER, 0, 0);
            mensaje.show();
        }
    }

    /**
     * From API 23 on, the result is true only if the active network reports a Wi-Fi, cellular,
     * Bluetooth or Ethernet transport. Older versions accept any active network that reports
     * itself connected.
     */
    public boolean existeInternet() {

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return false;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )) {
                return true;
            }
            return false;

        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnected())
                return false;

        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the back button, so the shared gear index is
        // adjusted either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            volver();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Decrements Inicio's gear index, never below 0, so the previous screen works on the prior
     * gear. Example: index 1 becomes 0; index 0 stays 0.
     */
    public void volver() {
        if (numengactual > 0) {
            Inicio.setNumeroengranajeactual(numengactual - 1);
        }
        finish();
        overridePendingTransition(R.anim.noanimation, R.anim.salehaciaderecha);
    }

}
