package jfo.project.engranajesLite;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;
import com.lowagie.text.pdf.draw.VerticalPositionMark;

import harmony.java.awt.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Results screen for up to three helical gears, read from shared arrays held by Inicio and
 * Dathelic; it also warns about undercut and exports the results to a PDF.
 */
public class Reshelic3 extends AppCompatActivity implements View.OnClickListener {
	private int numerodeengranajes;
	private double datos[][];
	private double resultados[][];
	private double cossentg[][];
	private TextView TextoDatosh[][],TextoResultadosh[][], Advertenciah, Subtituloh,TextoDisth[],TextoDisthc[];
	private LinearLayout LayCorrh[],LayResejesengh[];
	private boolean escorregido;
	private ImageButton ImAyudah[][],ImAyudaejesh[];
	private Button Correcresh;
	private String NOMBRE_DIRECTORIO,datosarchivofinal[];
	private int vid;
	private Snackbar muestraguardado;
	private boolean esmodulonormalizado, idiomacambiado;
	private String idiomaorigen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getDatosAnteriores must run before any step that reads datos, resultados or
		// numerodeengranajes, including verificamodulo and calcularsocavacion further down.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reshelic3);
		// Cargar datos anteriores 
		getDatosAnteriores();

		//OnClick en botones
		findViewById(R.id.Atrasresh).setOnClickListener(this);
		Correcresh=findViewById(R.id.Correcresh);
		Correcresh.setOnClickListener(this);
		findViewById(R.id.Exportarresh).setOnClickListener(this);

		//Encontrando las vistas por id
		LinearLayout Layh[]=new LinearLayout[3];
		LayCorrh=new LinearLayout[3];	LayResejesengh=new LinearLayout[6];
		// Rows are fixed at three gears, so numerodeengranajes must never exceed 3 or the fill
		// loops index past the arrays. Each row holds 7 data fields and up to 37 result fields.
		TextoDatosh =new TextView[3][7]; TextoResultadosh =new TextView[3][37];
		for(int i=0;i<Layh.length;i++){
			Layh[i]=findViewById(getResources().getIdentifier("Layh"+i,"id",getPackageName()));
			LayCorrh[i]=findViewById(getResources().getIdentifier("LayCorrh"+i,"id",getPackageName()));
			// Encontrar TextView para datos del engranaje
			for(int j=0;j<TextoDatosh[0].length;j++)
			{	TextoDatosh[i][j]=findViewById(getResources().getIdentifier("TextoDatosh"+i+j,"id",getPackageName()));
				// Every field starts as "---" so that rows beyond numerodeengranajes still show a
				// placeholder after cargadatosyresultados fills only the used rows.
				TextoDatosh[i][j].setText("---"); }
			// Encontrar TextView para resultados de los engranajes calculados
			for(int j=0;j<31;j++)
			{	TextoResultadosh[i][j]=findViewById(getResources().getIdentifier("TextoResultadosh"+i+j,"id",getPackageName()));
				TextoResultadosh[i][j].setText("---");	}
		}
		// ENCONTRAR LOS OTROS TEXTVIEW
		// TEXTOS PARA RESULTADOS DE WORM
		for(int j=31;j<TextoResultadosh[0].length;j++)
		{	TextoResultadosh[0][j]=findViewById(getResources().getIdentifier("TextoResultadosh0"+j,"id",getPackageName()));
			TextoResultadosh[0][j].setOnClickListener(this);
			TextoResultadosh[0][j].setText("---"); }
		//RESULTADOS REGLETAS GRÁFICAS
		for(int i=0;i<LayResejesengh.length;i++){
			LayResejesengh[i]=findViewById(getResources().getIdentifier("LayResejesh"+i,"id",getPackageName()));
		}
		// TEXTOS PARA RESULTADOS DE ENTRE EJES
		TextoDisth=new TextView[3]; TextoDisthc=new TextView[3];
		for(int j=0;j<TextoDisth.length;j++) {
			TextoDisth[j]=findViewById(getResources().getIdentifier("TextoDisth"+j,"id",getPackageName()));
			TextoDisthc[j]=findViewById(getResources().getIdentifier("TextoDisthc"+j,"id",getPackageName()));
		}
		// Encontrado el LinearLayout con resultados de entre ejes
		LinearLayout LayResejesh=findViewById(R.id.LayResejesh);
		// Poniendo el título a la actividad
		setTitle(R.string.title_activity_reshelic);

		//Ocultar los engranajes secundarios y los resultados de entre ejes
		Layh[1].setVisibility(View.GONE);
		Layh[2].setVisibility(View.GONE);
		LayResejesh.setVisibility(View.GONE);

		// vid stays 0 until an export click stores the button id that anchors the Snackbar.
		vid=0; datosarchivofinal=new String[2];
		escorregido=false;
		// Needs datos already loaded, and must run before calcularsocavacion, which picks its
		// warning text from this flag.
		esmodulonormalizado=verificamodulo();
		idiomacambiado=false;
		Advertenciah=findViewById(R.id.Advertenciah);//Encontrar la referencia al TextView de advertencia
		Subtituloh=findViewById(R.id.Subtituloh);//Encontrar la referencia al TextView de subtítulo
		// Advertenciah must be found before calcularsocavacion writes into it.
		cargadatosyresultados();
		calcularsocavacion();
		//Encontrar ImageButtons de Ayuda
		ImAyudah =new ImageButton[3][13];
		for(int i=0;i<ImAyudah.length;i++){ for(int j=0;j<ImAyudah[0].length;j++){
			ImAyudah[i][j]=findViewById(getResources().getIdentifier("ImAyudah"+i+j, "id", getPackageName()));
			ImAyudah[i][j].setOnClickListener(this);} }
		ImAyudaejesh=new ImageButton[6];
		for(int i=0;i<ImAyudaejesh.length;i++) {
			ImAyudaejesh[i]= findViewById(getResources().getIdentifier("ImAyudaejesh"+i, "id", getPackageName()));
			ImAyudaejesh[i].setOnClickListener(this);
		}

		// Se carga el Id de la aplicación para anuncios
		MobileAds.initialize(this, new OnInitializationCompleteListener() { @Override public void onInitializationComplete(InitializationStatus initializationStatus) { } });
		// Cargando anuncios de AdMob
		AdView mAdView=findViewById(R.id.adViewreshelic);
		mAdView.loadAd(new AdRequest.Builder().build());
	}
	//_________________________________________________
	// CARGAR DATOS Y RESULTADOS EN LA VISTA DE LAYOUTS
	private void cargadatosyresultados() {
		// Fills only the gears in use. Results stop at length-6, which is 31, because fields 31 to
		// 36 exist for row 0 only.
		for(int i=0;i<numerodeengranajes;i++){
			// CARGAR DATOS DE LOS ENGRANAJES
			for(int j=0;j<TextoDatosh[0].length;j++){
				TextoDatosh[i][j].setText(Inicio.formatodato(datos[i][j])); }
			// CARGAR RESULTADOS DE LOS ENGRANAJES
			for(int j=0;j<TextoResultadosh[0].length-6;j++){
				TextoResultadosh[i][j].setText(Inicio.formatodato(resultados[i][j])); }
		}
		// Uses the first gear's datos[0][4] even when several gears are loaded.
		TextoDisth[0].setText(getText(R.string.Distanciak1)+" "+Inicio.formatodato(datos[0][4])+" "+getText(R.string.Distanciak2));
	}
	@Override public void onClick(View v) {

		switch(v.getId()){
			case R.id.Atrasresh: volver(); break;
			// The correction button only shows a centred demo notice; escorregido is never changed
			// here.
			case R.id.Correcresh: Toast demo = Toast.makeText(getApplicationContext(), R.string.demo , Toast.LENGTH_LONG);
				demo.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0); demo.show();
				break;
			case R.id.Exportarresh:
				// The clicked button's id is stored first, because continuarexportando anchors its
				// Snackbar to findViewById(vid).
				vid=v.getId();
				continuarexportando();
				break;
			default:
				boolean esayuda=false;
				int codigo=0;
				// Ayudas generales de la aplicación
				for(int j=0;j<ImAyudah.length;j++){ for(int k=0;k<ImAyudah[0].length;k++){
					// Ids are looked up by name on every click, the same way onCreate found the
					// buttons, so help button names must match in both places.
					int idayuda=getResources().getIdentifier("ImAyudah"+j+k, "id", getPackageName());
					if(v.getId()==idayuda){
						//Se guarda el indice de inicio del tutorial para el layout de engranajes
						codigo=k+100;
						esayuda=true;
						break;
					} } }
				//Si no encuentra el id en las ayudas generales, entonces busca en otras
				boolean esayudaejes=false;
				if(!esayuda){
					//Ayudas de los ejes
					for(int i=0;i<ImAyudaejesh.length;i++){
						int idayuda=getResources().getIdentifier("ImAyudaejesh"+i, "id", getPackageName());
						if(v.getId()==idayuda){
							//Se guarda el indice de inicio del tutorial para el layout de engranajes
							codigo=i+1100;
							esayudaejes=true;
							break;
						}
					}
				}
				// A view matching neither list is ignored.
				if(esayuda || esayudaejes) {
					iniciaayuda(codigo);
				}
				break;
		}
	}
	//____________________________________
	//VERIFICAMOS SI HAY SOCAVACIÓN
	//________________________
	private void calcularsocavacion() {
		// Minimum tooth count for undercut, using the first gear only.
		double Nmin=0;
		if(escorregido) {
			// Corrected teeth subtract datos[0][5] from resultados[0][10]/datos[0][1]. With cos of
			// datos[0][3] equal to 1, cossentg[0][1]=0.5, resultados[0][10]=2, datos[0][1]=2 and
			// datos[0][5]=0.2: 2/0.25*(1-0.2) = 6.4.
			Nmin=2*Math.cos(Math.toRadians(datos[0][3]))/(cossentg[0][1]*cossentg[0][1])
					*(resultados[0][10]/datos[0][1]-datos[0][5]);
		} else {
			// Uncorrected case with the same numbers: 2*1*2/(0.25*2) = 8. A zero cossentg[0][1] or
			// datos[0][1] gives an infinite or NaN limit.
			Nmin=2*Math.cos(Math.toRadians(datos[0][3]))*resultados[0][10]
					/(cossentg[0][1]*cossentg[0][1]*datos[0][1]);
		}
		//VERIFICA SI HAY O NO SOCAVACIÓN
		if(datos[0][0]<=Nmin){
			// The undercut text is combined with the non-standard-module notice when the module is
			// not in the table.
			if(!esmodulonormalizado) {
				Advertenciah.setText(getText(R.string.Advertenciatot)+System.getProperty("line.separator")+
						getText(R.string.Factorsoc2)+" "+getText(R.string.pro)+" "+getText(R.string.Factorsoc21)+" "+getText(R.string.Factorsocfin));
			} else {
				Advertenciah.setText(getText(R.string.Advertencia2)+System.getProperty("line.separator")+
						getText(R.string.Factorsoc2)+" "+getText(R.string.pro)+" "+getText(R.string.Factorsoc21)+" "+getText(R.string.Factorsocfin));
			}
		}else {
			// With no undercut, a warning still appears if the module is not normalised; otherwise
			// the text is cleared.
			if(!esmodulonormalizado) {
				Advertenciah.setText(getText(R.string.Advertencia1));
			} else { Advertenciah.setText(""); }
		}
	}
	//____________________________________
	//OBTENIENDO DATOS ANTERIORES
	public void getDatosAnteriores()
	{
		NOMBRE_DIRECTORIO=Inicio.getNombreDirectorio();
		numerodeengranajes=Inicio.getNumeroengranajes();
		//Obtener los datos desde la actividad 'Inicio' del objeto pues fue creado en dicho lugar
		datos=Inicio.getDatoshel();//Obtenemos los datos iniciales desde el objeto
		resultados=Inicio.getResultadoshel();//Obtenemos los resultados calculados desde el objeto
		cossentg=Dathelic.getCossentg();
	}

	public void continuarexportando() {
		// The first name tried always ends in "1"; generarPdf counts up from that 1 while a file
		// with the name exists.
		String nombrepdf=NOMBRE_DIRECTORIO+getString(R.string.strResultados)+"1.pdf";
		//Carpeta que contendrá todas las carpetas
		File root =new File(getExternalFilesDir(null), NOMBRE_DIRECTORIO);
		// Creates the folder under the app's external files directory; the export continues
		// whether or not mkdirs reports success.
		root.mkdirs();// Crear los directorios(carpetas) a esa ruta si es necesario
		datosarchivofinal=generarPdf(root, nombrepdf, 1);
		//Realizar el Snackbar de confirmación de la exportación
		// generarPdf returns null when the PDF could not be written, and then the Snackbar says so.
		muestraguardado=Snackbar.make(findViewById(vid),datosarchivofinal==null ? getString(R.string.errorpdf) : datosarchivofinal[0]+" "+getString(R.string.carpeta)+" "+datosarchivofinal[1],Snackbar.LENGTH_INDEFINITE);
		muestraguardado.setAction(R.string.botonaceptar,new Finalizalamuestra());
		View vista=muestraguardado.getView();
		TextView textView=vista.findViewById(com.google.android.material.R.id.snackbar_text);
		// Lets a long path wrap over up to 10 lines instead of the Snackbar's default short limit.
		textView.setMaxLines(10);//MAXIMO 10 LÍNEAS DE TEXTO
		muestraguardado.show();
	}

	public class Finalizalamuestra implements View.OnClickListener {
		@Override
		public void onClick(View v){ muestraguardado.dismiss(); }
	}

	//GENERANDO EL ARCHIVO PDF
	public String[] generarPdf(File root, String nombre_archivo, int i) {
		// Must run before any string is read, so the whole PDF, header and footer included, uses
		// the switched language; the language is put back after close.
		cambioidiomaparapdf();
		    String [] datosgenerados=new String[2];
			String cabeza=getResources().getString(R.string.strResultados)+": "+getResources().getString(R.string.helicoidal1);
		    // Creamos el documento.
		    Document documento = new Document();
			try {
				//Directorios superiores de la ruta actual
				File directorio1=root.getParentFile(); File directorio2=directorio1.getParentFile(); File directorio3=directorio2.getParentFile();
				File directorio4=directorio3.getParentFile();
				//Ruta deseada
				String rutadeseada=directorio4.getName()+"/"+directorio3.getName()+"/"+directorio2.getName()+"/"+directorio1.getName()+"/"+root.getName();
				String ruta=root.toString();
				File archivopdf=new File(ruta, nombre_archivo);
				String nombrepdfnuevo=nombre_archivo;
			    // Valida si ya existe el archivo con el nombre indicado y cambia nombre.
			    while(archivopdf.exists()){
			        // Counts up from the passed i. Names after the first use root.getName() as
			        // prefix, so with "...Resultados1.pdf" present the next try is
			        // "...Resultados2.pdf".
			        i++;
			        nombrepdfnuevo=root.getName()+getResources().getString(R.string.strResultados)+i+".pdf";
			        archivopdf=new File(ruta, nombrepdfnuevo); }
                // Filled only after a free name is found; if writing fails, null is returned.
                datosgenerados[0]=nombrepdfnuevo;
                datosgenerados[1]=rutadeseada;
                // Se crea el documento con el directorio y el nombre de archivo.                
                PdfWriter.getInstance(documento, new FileOutputStream(archivopdf.getAbsolutePath()));
				// Fuentes del contenido
				Font fuente = FontFactory.getFont("Helvetica", 14, Font.BOLD|Font.UNDERLINE, Color.DARK_GRAY);
				Font fuente2 = FontFactory.getFont("Helvetica", 12, Font.BOLD, Color.BLUE);
				Font fuente3 = FontFactory.getFont("Helvetica", 10, Font.NORMAL, Color.BLACK);
				Font fuente4 = FontFactory.getFont("Helvetica", 10, Font.NORMAL, Color.BLUE);
				Font fuentefecha = FontFactory.getFont("Helvetica", 8, Font.ITALIC, Color.BLACK);
				Font fuentedato = FontFactory.getFont("Helvetica", 10, Font.ITALIC, Color.BLACK);
				// Se definen el encabezado y el pie de página
                HeaderFooter headerParrafos = new HeaderFooter(new Phrase(cabeza, fuente3), false);
				// The VerticalPositionMark pushes oracion2 to the right edge, so the footer shows
				// the app name on the left and the file name on the right.
				Chunk glue = new Chunk(new VerticalPositionMark());
                Phrase oracion1=new Phrase(getString(R.string.app_name)+" - "+getString(R.string.jfo),fuente3);
                Phrase oracion2=new Phrase(nombrepdfnuevo,fuente3);
                Paragraph parrafofooter1=new Paragraph(oracion1);
				parrafofooter1.add(new Chunk(glue));
				parrafofooter1.add(oracion2);
				HeaderFooter footerParrafos = new HeaderFooter(parrafofooter1, false);
				documento.setHeader(headerParrafos);
				documento.setFooter(footerParrafos);
                documento.addAuthor(getResources().getString(R.string.jfo));
				// Header, footer and author must be set before open so they apply from the first
				// page.
				documento.open();
	           // The date is read twice, so date and time come from two separate clock readings.
	           Paragraph parrafo1=new Paragraph(obtenerfechayhoraactual()[0],fuentefecha);
	           Paragraph parrafo2=new Paragraph(obtenerfechayhoraactual()[1],fuentefecha);
	           //Agregando parrafo al documento(escribiendo)	           
				parrafo1.setAlignment(Element.ALIGN_RIGHT);
				parrafo2.setAlignment(Element.ALIGN_RIGHT);
	           documento.add(parrafo1);
	           documento.add(parrafo2);
	         // One data and results section per gear in use; titles exist only for indices 0 to 2.
	         for(int j=0;j<numerodeengranajes;j++){
	           //escribe en el documento los datos del engranaje
			   switch(j) {
				   case 0: documento.add(new Paragraph((String)getText(R.string.Datos1),fuente)); break;
				   case 1: documento.add(new Paragraph((String)getText(R.string.Datos2),fuente)); break;
				   case 2: documento.add(new Paragraph((String)getText(R.string.Datos3),fuente)); break;
			   }
	           documento.add(new Paragraph(" "));
	           documento.add(new Phrase("  "+getText(R.string.Dientes1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][0])+" ",fuente3));
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Modulo11),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][1])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
               documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Angulo1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][2])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadgrado),fuentedato));//UNIDAD GRADO
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Angulo11),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][3])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadgrado),fuentedato));//UNIDAD GRADO
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.dientesamedir1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][4])+" ",fuente3));
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Factor1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][5])+" ",fuente3));
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Factor2),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][6])+" ",fuente3));
			   documento.add(Chunk.NEWLINE);
	           documento.add(Chunk.NEWLINE);
			   //Linea separadora entre un engranaje y otro
			   LineSeparator linea = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
			   documento.add(new Paragraph(" "));
			   documento.add(linea);
			   documento.add(Chunk.NEWLINE);
//AQUÍ COMIENZAN LOS RESULTADOS
	           switch(j) {
				   case 0: documento.add(new Paragraph((String)getText(R.string.Resultados1),fuente)); break;
				   case 1: documento.add(new Paragraph((String)getText(R.string.Resultados2),fuente)); break;
				   case 2: documento.add(new Paragraph((String)getText(R.string.Resultados3),fuente)); break;
				   default: break; }
	           documento.add(new Paragraph(" "));
	           documento.add(new Phrase(""+getText(R.string.Subtitulo1),fuente2));
			   documento.add(Chunk.NEWLINE);documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Moduloap1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][0])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Moduloax1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][1])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Modulob1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][2])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Pasodiametraln1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][3])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadpulgada),fuentedato));//UNIDAD in.
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Pasodiametralap1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][4])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadpulgada),fuentedato));//UNIDAD in.
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Paso1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][5])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Pasoap1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][6])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Pasoax1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][7])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Pasob1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][8])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Diametro1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][9])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Adendum),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][10])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   // Dedendum is taken from index 12; index 11 is never printed.
			   documento.add(new Phrase("  "+getText(R.string.Dedendum),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][12])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Profundidad),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][13])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Diametro2),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][14])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Diametro3),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][15])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Diametro4),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][16])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Pasobap1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][17])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Espesor1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][18])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Espesorap1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][19])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Radio1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][20])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Flanco1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][21])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   documento.add(new Phrase("  "+getText(R.string.Distanciak1),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][4])+" ",fuente3));
			   documento.add(new Phrase(""+getText(R.string.Distanciak2),fuente3));
			   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][22])+" ",fuente3));
			   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
			   documento.add(Chunk.NEWLINE);
			   //AQUÍ COMO RESULTADOS PARA DIENTES CORREGIDOS
			   if(datos[j][5]!=0 || datos[j][6]!=0){
				   documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase(""+getText(R.string.Subtitulo1c),fuente2));
				   documento.add(Chunk.NEWLINE);documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase("  "+getText(R.string.Diametro1c),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][25])+" ",fuente3));
				   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
				   documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase("  "+getText(R.string.Diametro2c),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][26])+" ",fuente3));
				   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
				   documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase("  "+getText(R.string.Diametro4c),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][27])+" ",fuente3));
				   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
				   documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase("  "+getText(R.string.Espesorap1),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][28])+" ",fuente3));
				   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
				   documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase("  "+getText(R.string.Espesor1c),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][29])+" ",fuente3));
				   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
				   documento.add(Chunk.NEWLINE);
				   documento.add(new Phrase("  "+getText(R.string.Distanciak1),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(datos[j][4])+" ",fuente3));
				   documento.add(new Phrase("  "+getText(R.string.Distanciak2c),fuente4));
				   documento.add(new Phrase(" "+Inicio.formatodato(resultados[j][30])+" ",fuente3));
				   documento.add(new Phrase(getString(R.string.unidadmm),fuentedato));//CADENA DE CARÁCTERES DE UNIDAD mm
				   documento.add(Chunk.NEWLINE);
			   }
			   documento.add(new Paragraph(" "));
			   documento.add(linea);
			   documento.add(Chunk.NEWLINE);
	         }//END FOR numero de tipos de engranaje

	         	} catch(DocumentException e) {
	         	datosgenerados=null;
	         }catch(IOException e) {
	         	datosgenerados=null;
	         } finally {

				// Cerramos el documento.
				documento.close();
			}

			// Restores the user's language only when cambioidiomaparapdf changed it, then resets
			// the flag so the next export checks again.
			if(idiomacambiado) { volveridiomaorigen(idiomaorigen); idiomacambiado=false; }

	        return datosgenerados;
		}

	// Obteniendo la fecha actual
	public String[] obtenerfechayhoraactual() {
		//Obteniendo la fecha y hora actuales
		Date tiempo=Calendar.getInstance().getTime();
		Calendar cal=Calendar.getInstance();
		cal.setTime(tiempo);
		int dia=cal.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based, so January reads 0 and becomes 1.
		int mes=cal.get(Calendar.MONTH);
		mes++;
		int year=cal.get(Calendar.YEAR);
		int hora=cal.get(Calendar.HOUR_OF_DAY);
		int min=cal.get(Calendar.MINUTE);
		int seg=cal.get(Calendar.SECOND);
		String fechatotal[]=new String[2];
		//CADENA DE CARÁCTERES DE LA FECHA
		fechatotal[0]=dosdigitos(dia)+"-"+dosdigitos(mes)+"-"+dosdigitos(year);
		// CADENA DE CARÁCTERES DE LA HORA
		fechatotal[1]=dosdigitos(hora) + ":" + dosdigitos(min) + ":" + dosdigitos(seg);
		return fechatotal;
	}
	/**
	 * Pads only 0 to 9, for example 7 becomes "07"; numbers of two or more digits pass unchanged.
	 */
	public String dosdigitos(int n) { return n <= 9 ? "0" + n : "" + n; }
	//__________________________________
	//Método para iniciar el tutorial
	public void iniciaayuda(int ayuda) {
		Inicio.setCodigoayuda(ayuda);
		Intent intent = new Intent(this, Ayudares.class);
		startActivity(intent);
		overridePendingTransition(R.anim.scalegra,R.anim.noanimation);
	}
	//______________________________________
	//VERIFICANDO SI EL MÓDULO ES NORMALIZADO
	public boolean verificamodulo() {
		double mod[];
		boolean encuentra=false;
		// Table values are parsed on every call and compared with exact double equality, so 2.50
		// in the table matches datos[0][1] of 2.5 but 2.5000001 does not.
		String listamodulos[]= getResources().getStringArray(R.array.tablamodulos);//Modulos normalizados
		mod=new double[listamodulos.length];
		for(int i=0;i<mod.length;i++){
			mod[i]=Double.parseDouble(listamodulos[i]);
			if(mod[i]==datos[0][1]) { encuentra=true; break; }
		}
	return encuentra;
	}
	public void cambioidiomaparapdf() {
		//IDIOMAS ESPECIALES A CAMBIAR A INGLÉS AUTOMÁTICAMENTE
		final Locale idioma1 = new Locale("ru"); //ruso
		final Locale idioma2 = new Locale("ja"); //japonés
		final Locale idioma3 = new Locale("zh"); //chino

		// Only the language is compared, so a locale with a country, such as "ru_RU", matches too.
		Locale localeActual = getResources().getConfiguration().locale;
		if(localeActual.getLanguage().equals(idioma1.getLanguage()) || localeActual.getLanguage().equals(idioma2.getLanguage()) || localeActual.getLanguage().equals(idioma3.getLanguage())) {
			Locale idiomaIngles = new Locale("en");
			// The shared configuration of this activity's Resources is changed in place, so
			// on-screen text loaded after this point also uses English until volveridiomaorigen
			// runs.
			Resources resources=getResources(); Configuration config=resources.getConfiguration(); config.locale=idiomaIngles;
			resources.updateConfiguration(config,resources.getDisplayMetrics());
			idiomacambiado=true;
			// Stores the whole locale, country included, to restore.
			idiomaorigen=localeActual.toLanguageTag();
		}
	}
	public void volveridiomaorigen(String i) {
		Locale idiomai=Locale.forLanguageTag(i);
		// Restores the stored locale, country included.
		Resources resources=getResources(); Configuration config=resources.getConfiguration(); config.locale=idiomai;
		resources.updateConfiguration(config,resources.getDisplayMetrics());
	}
	//___________________________________
	//ATRÁS
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Back goes through volver so the exit animation matches the on-screen back button.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			volver(); return true; }
		else{ return super.onKeyDown(keyCode, event); }
	}
	public void volver(){ finish();
		overridePendingTransition(R.anim.noanimation,R.anim.salehaciaderecha); }
}
