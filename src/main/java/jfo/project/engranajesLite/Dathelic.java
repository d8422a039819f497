/*
 * Collects seven inputs for a helical gear from numbered boxes, checks them and computes a row of
 * trigonometric factors and 31 derived values for the gear at the shared index held by Inicio. The
 * input and result tables come from Inicio when the screen is created and are handed back to it
 * before Reshelic3 is opened. The boxes, the module buttons, the two colours and the factor table
 * are static, so the static setModulo and getCossentg work on whichever instance was created last.
 * Back, by key or button, lowers the shared gear index by one (never below zero) and closes the
 * screen.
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

public class Dathelic extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Cached in onCreate so the static setModulo and the instance method clearModulo can recolour
	 * box 1 without a Context.
	 */
	private static int colorwhite,colordefault;
	/**
	 * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show,
	 * so showInterstitial knows to request another.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * One row per gear index; the row for numengactual receives the seven parsed box values, with
	 * column i taken from box i.
	 */
	private double[][] datos;
	/**
	 * Three factors per gear, filled by calculohelicoidal; with three rows, the gear index must be
	 * 0 to 2 when a calculation runs.
	 */
	private static double[][] cossentg;
	/**
	 * Copied from Inicio on create and written back only by volver.
	 */
	private int numengactual;
	private static EditText[] Cuadroh;
	/**
	 * Columns 0 to 30 of the current row are written on each successful calculation.
	 */
	private double[][] resultados;
	private static ImageButton Addmod,Clearmod;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dathelic);
		// Must run first, because the calculation and volver rely on the index and tables read
		// here.
		getDatosAnteriores();
		Cuadroh=new EditText[7];
		for(int i=0;i<Cuadroh.length;i++){
			// Boxes are found by the resource names Cuadromoduloh0 to Cuadromoduloh6, so the array
			// index equals the digit in the name.
			int idb= getResources().getIdentifier("Cuadromoduloh"+i, "id", getPackageName());
			Cuadroh[i]=findViewById(idb);
		}
		Addmod=findViewById(R.id.Addmodh);
		Addmod.setOnClickListener(this);
		Clearmod=findViewById(R.id.Clearmodh);
		Clearmod.setOnClickListener(this);
		setTitle(R.string.title_activity_datoshelic);
		Button boton=findViewById(R.id.Calcularh01);
		boton.setOnClickListener(this);
		boton=findViewById(R.id.Atrash01);
		boton.setOnClickListener(this);

		ImageButton proversion=findViewById(R.id.Proversion3);
		proversion.setOnClickListener(this);

		// Boxes 4 to 6 start as 3, 0 and 0 and are disabled, so these defaults are what gets
		// parsed unless the layout changes.
		Cuadroh[4].setText("3");Cuadroh[4].setTextColor(getResources().getColor(R.color.textobotonblanco));
		Cuadroh[5].setText("0");Cuadroh[5].setTextColor(getResources().getColor(R.color.textobotonblanco));
		Cuadroh[6].setText("0");Cuadroh[6].setTextColor(getResources().getColor(R.color.textobotonblanco));
		
		Cuadroh[4].setEnabled(false);
		Cuadroh[5].setEnabled(false);
		Cuadroh[6].setEnabled(false);

		// Recreated on every onCreate, so factors from an earlier instance are lost when this
		// screen opens again.
		cossentg=new double[3][3];
		for(int n=0;n<3;n++){
			Arrays.fill(cossentg[n], 0);
		}
		colorwhite=getResources().getColor(R.color.textobotonblanco);
		colordefault=getResources().getColor(R.color.secondary_text_default_material_light);
		//admob
		MobileAds.initialize(this,  new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
			}
		});

		AdView mAdView= findViewById(R.id.adViewhel);
		AdRequest adRequest=new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		loadAdIntersticial();

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.Calcularh01:
			calculohelicoidal();break;
		case R.id.Atrash01:
			volver();break;
		case R.id.Addmodh:
			// Opens the module table with a scale-in animation; box 1 is filled later through
			// setModulo.
			Intent intent=new Intent(this,Tablamodulos.class);
			startActivity(intent);
			overridePendingTransition(R.anim.scalegra,R.anim.noanimation);break;
		case R.id.Clearmodh:
			clearModulo();break;
			
		case R.id.Proversion3:
			abriraplipro();break;

		default:break;
		}

	}

	public void calculohelicoidal(){
		// Checks run in box order and only the first failure is toasted. Empty text and a zero
		// value such as "0" or "0.0" are rejected, and "." is also rejected for the decimal boxes.
		// Boxes 5 and 6 may be zero or negative but not a bare "-" or "-.".
		if(!(Cuadroh[0].getText().toString().length()>0) || Double.parseDouble(Cuadroh[0].getText().toString())==0){
			Toast tt=Toast.makeText(this, R.string.faltandientes,Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		}
		else if((!(Cuadroh[1].getText().toString().length()>0) || Cuadroh[1].getText().toString().equals(".")) || Double.parseDouble(Cuadroh[1].getText().toString())==0){
			Toast tt=Toast.makeText(this, R.string.faltamodulo, Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();}
		else if((!(Cuadroh[2].getText().toString().length()>0) || Cuadroh[2].getText().toString().equals(".")) || Double.parseDouble(Cuadroh[2].getText().toString())==0){
			Toast tt=Toast.makeText(this,R.string.faltaangulo ,Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		}
		else if((!(Cuadroh[3].getText().toString().length()>0) || Cuadroh[3].getText().toString().equals(".")) || Double.parseDouble(Cuadroh[3].getText().toString())==0){
			Toast tt=Toast.makeText(this,R.string.faltaangulohelice ,Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		}
		else if(!(Cuadroh[4].getText().toString().length()>0) || Double.parseDouble(Cuadroh[4].getText().toString())==0){
			Toast tt=Toast.makeText(this, R.string.faltandientesmedir, Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		}
		else if((!(Cuadroh[5].getText().toString().length()>0) || Cuadroh[5].getText().toString().equals(".")) || Cuadroh[5].getText().toString().equals("-") || Cuadroh[5].getText().toString().equals("-.")){
			Toast tt=Toast.makeText(this,R.string.faltax ,Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		}
		else if((!(Cuadroh[6].getText().toString().length()>0) || Cuadroh[6].getText().toString().equals(".")) || Cuadroh[6].getText().toString().equals("-") || Cuadroh[6].getText().toString().equals("-.")){
			Toast tt=Toast.makeText(this,R.string.faltak ,Toast.LENGTH_SHORT);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		}
		else{
			for(int i=0;i<Cuadroh.length;i++){
				datos[numengactual][i]=Double.parseDouble(Cuadroh[i].getText().toString());
			}
			//cossentg.valores
			cossentg[numengactual][0]=Math.cos(Math.toRadians(datos[numengactual][3]))/Math.sqrt(Math.tan(Math.toRadians(datos[numengactual][2]))*Math.tan(Math.toRadians(datos[numengactual][2]))+Math.cos(Math.toRadians(datos[numengactual][3]))*Math.cos(Math.toRadians(datos[numengactual][3])));
			cossentg[numengactual][1]=Math.tan(Math.toRadians(datos[numengactual][2]))/Math.cos(Math.toRadians(datos[numengactual][3]))*cossentg[numengactual][0];
			cossentg[numengactual][2]=Math.tan(Math.toRadians(datos[numengactual][2]))/Math.cos(Math.toRadians(datos[numengactual][3]));
			//Dpg, Dpf,Db,Cp,DPd, AºPg, Wºs,Pa/Pt en º, Pa, Pt, paso circunferencial (Pi*D/Z)
			resultados[numengactual][0]=datos[numengactual][1]/Math.cos(Math.toRadians(datos[numengactual][3]));
			resultados[numengactual][1]=datos[numengactual][1]/Math.sin(Math.toRadians(datos[numengactual][3]));
			resultados[numengactual][2]=datos[numengactual][1]/Math.sqrt(Math.tan(Math.toRadians(datos[numengactual][2]))*Math.tan(Math.toRadians(datos[numengactual][2]))+Math.cos(Math.toRadians(datos[numengactual][3]))*Math.cos(Math.toRadians(datos[numengactual][3])));
			// 25.4 converts per millimetre to per inch; with m = 2 this gives 12.7, and column 4
			// does the same using column 0 (25.4 / 2.309 = 11.0).
			resultados[numengactual][3]=25.4/datos[numengactual][1];
			resultados[numengactual][4]=25.4/resultados[numengactual][0];
			// Column 5 is π·m (6.283 for m = 2), column 6 is π times column 0, and column 7
			// divides column 5 by sin b.
			resultados[numengactual][5]=datos[numengactual][1]*Math.PI;
			resultados[numengactual][6]=resultados[numengactual][0]*Math.PI;
			resultados[numengactual][7]=resultados[numengactual][5]/Math.sin(Math.toRadians(datos[numengactual][3]));
			resultados[numengactual][8]=resultados[numengactual][5]*Math.cos(Math.toRadians(datos[numengactual][2]));
			//radios (DbI, adendum ad (D+X 2ddw), ddw', deddw y ia (ad/2+DbI), radio pie rf (2ddw)
			resultados[numengactual][9]=resultados[numengactual][0]*datos[numengactual][0];
			resultados[numengactual][10]=datos[numengactual][1];
			// With m = 2, column 11 is 0.5, column 12 is 2.5 and column 13 is 4.5, so column 14 is
			// 46.19 + 4 = 50.19 and column 16 is 46.19 − 5 = 41.19.
			resultados[numengactual][11]=datos[numengactual][1]*0.25;
			resultados[numengactual][12]=datos[numengactual][1]+resultados[numengactual][11];
			resultados[numengactual][13]=resultados[numengactual][10]+resultados[numengactual][12];
			resultados[numengactual][14]=resultados[numengactual][9]+resultados[numengactual][10]*2;
			// Column 15 scales column 9 by factor 0, and column 17 divides π times column 15 by
			// the box 0 count.
			resultados[numengactual][15]=resultados[numengactual][9]*cossentg[numengactual][0];
			resultados[numengactual][16]=resultados[numengactual][9]-resultados[numengactual][12]*2;
			resultados[numengactual][17]=resultados[numengactual][15]*Math.PI/datos[numengactual][0];
			resultados[numengactual][18]=resultados[numengactual][5]/2;
			resultados[numengactual][19]=resultados[numengactual][6]/2;
			//angulo presion diametro circunferencia de cabeza (Dce)
			if(resultados[numengactual][11]<=datos[numengactual][1]*0.295) resultados[numengactual][20]=resultados[numengactual][11]/(1-Math.sin(Math.toRadians(datos[numengactual][2])));
			else resultados[numengactual][20]=(1+Math.sin(Math.toRadians(datos[numengactual][2])))/Math.cos(Math.toRadians(datos[numengactual][2]))*(datos[numengactual][1]*((Math.PI/4)-Math.tan(Math.toRadians(datos[numengactual][2])))-resultados[numengactual][11]*Math.tan(Math.toRadians(datos[numengactual][2])));
	          	// Subtracts the column 20 value scaled by (1 − sin a) from column 10 plus column
	          	// 12.
	          	resultados[numengactual][21]=resultados[numengactual][10]+resultados[numengactual][12]-resultados[numengactual][20]*(1-Math.sin(Math.toRadians(datos[numengactual][2])));
	          	//calculo Bo, positivo o negativo
	          	resultados[numengactual][24]=cossentg[numengactual][2]-Math.acos(cossentg[numengactual][0]);
	          	// Uses the box 4 count k: m·cos a·((k − 0.5)·π + Z·column 24); with the default k
	          	// = 3 the first term is 2.5·π.
	          	resultados[numengactual][22]=datos[numengactual][1]*Math.cos(Math.toRadians(datos[numengactual][2]))*((datos[numengactual][4]-0.5)*Math.PI+datos[numengactual][0]*resultados[numengactual][24]);
	          	resultados[numengactual][23]=resultados[numengactual][10]/datos[numengactual][1]-datos[numengactual][0]*cossentg[numengactual][1]*cossentg[numengactual][1]/(2*Math.cos(Math.toRadians(datos[numengactual][3])));
	          	// Boxes 5 and 6 act here as multiples of 2·m; with both at their default 0, column
	          	// 25 equals column 9, and column 26 equals column 9 plus 2·m.
	          	resultados[numengactual][25]=resultados[numengactual][9]+datos[numengactual][5]*2*datos[numengactual][1];
	          	resultados[numengactual][26]=resultados[numengactual][25]+resultados[numengactual][10]*2+datos[numengactual][6]*2*datos[numengactual][1];
	          	resultados[numengactual][27]=resultados[numengactual][25]-resultados[numengactual][12]*2;
	          	// Column 28 adds 2·(box 5)·m·factor 2 to half of column 6, and column 29 scales
	          	// that by cos b.
	          	resultados[numengactual][28]=resultados[numengactual][6]/2+datos[numengactual][5]*2*datos[numengactual][1]*cossentg[numengactual][2];
	          	resultados[numengactual][29]=resultados[numengactual][28]*Math.cos(Math.toRadians(datos[numengactual][3]));
	          	resultados[numengactual][30]=resultados[numengactual][22]+datos[numengactual][5]*2*datos[numengactual][1]*Math.sin(Math.toRadians(datos[numengactual][2]));

			// Inicio must hold the updated tables before the result screen is started.
			Inicio.setDatoshel(datos);
			Inicio.setResultadoshel(resultados);
			reshelicoidal();
		}
	}

	public void reshelicoidal(){
		Intent ares=new Intent(this,Reshelic3.class);
		startActivity(ares);
		overridePendingTransition(R.anim.entradesdederecha, R.anim.noanimation);
		// Runs after the result screen has started; if no ad is ready, a new load begins and
		// nothing is shown this time.
		showInterstitial();
	}

	public void getDatosAnteriores(){
		numengactual=Inicio.getNumeroengranajeactual();
		datos=Inicio.getDatoshel();
		resultados=Inicio.getResultadoshel();
	}
	
	/**
	 * Works on the statics from the latest onCreate, so it needs an instance to have been created;
	 * it locks box 1 and swaps the add button for the clear button.
	 */
	public static void setModulo(String modulo){
		Cuadroh[1].setText(modulo);
		Cuadroh[1].setTextColor(colorwhite);
		Cuadroh[1].setEnabled(false);
		Clearmod.setVisibility(View.VISIBLE);
		Addmod.setVisibility(View.GONE);
	}
	
	/**
	 * Reverses setModulo: empties box 1, restores its default colour, enables it again and shows
	 * the add button.
	 */
	public void clearModulo(){
		Cuadroh[1].setText("");
		Cuadroh[1].setTextColor(colordefault);
		Cuadroh[1].setEnabled(true);
		Clearmod.setVisibility(View.GONE);
		Addmod.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns the shared static table, so callers see later writes from calculohelicoidal and a
	 * fresh table after each onCreate.
	 */
	public static double[][] getCossentg(){
		return cossentg;
	}

	/**
	 * Each call starts a new load, and a successful load replaces the stored ad; nothing is loaded
	 * again after a dismissal until showInterstitial is called again.
	 */
	public void loadAdIntersticial(){
		AdRequest adRequest=new AdRequest.Builder().build();
		InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				mInterstitialAd=interstitialAd;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						mInterstitialAd=null;

					}

					@Override
					public void onAdShowedFullScreenContent() {
					}

					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
						mInterstitialAd=null;
					}

				});

			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				mInterstitialAd=null;

			}
		});
	}

	private void showInterstitial(){
		// Show and reload are exclusive: a missing ad triggers a load instead of waiting for one.
		if(mInterstitialAd!=null) mInterstitialAd.show(this);
		else{
			loadAdIntersticial();
		}
	}

	public void abriraplipro(){
		// The same toast appears when no network is reported and when starting the store view
		// throws, for example when no app can open the link.
		if(existeInternet()){
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jfo.project.engranajesPro"));
				startActivity(intent);
			}catch(Exception exception){
				exception.printStackTrace();
				Toast tost=Toast.makeText(getApplicationContext(), R.string.conexionainternet, Toast.LENGTH_LONG);
				tost.setGravity(Gravity.CENTER, 0, 0);
				tost.show();
			}
		}else {
			Toast tost=Toast.makeText(getApplicationContext(), R.string.conexionainternet, Toast.LENGTH_LONG);
			tost.setGravity(Gravity.CENTER, 0, 0);
			tost.show();
		}
	}

	public boolean existeInternet(){
		ConnectivityManager connectivityManager=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// From API 23 it checks whether the active network has a Wi-Fi, cellular, Ethernet or
		// Bluetooth transport; older versions use the deprecated NetworkInfo.isConnected.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			Network activeNetwork= connectivityManager.getActiveNetwork();
			if(activeNetwork!=null){
				NetworkCapabilities networkCapabilities=connectivityManager.getNetworkCapabilities(activeNetwork);
				if(networkCapabilities!=null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))) return true;
			}
			return false;
		}else{
			NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
			if(networkInfo!=null && networkInfo.isConnected()) return true;
			else return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through volver, so the shared gear index is decremented the same way as
		// with the back button.
		if((keyCode == KeyEvent.KEYCODE_BACK)){
			volver();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void volver(){
		// The index stops at zero, and Inicio is updated only when it actually changes.
		if(numengactual>0){
		numengactual--;Inicio.setNumeroengranajeactual(numengactual);}
		finish();
		overridePendingTransition(R.anim.noanimation, R.anim.salehaciaderecha);
	}
}
