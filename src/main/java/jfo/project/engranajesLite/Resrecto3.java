/*
 * Shows the stored input values and computed results for up to three rows, read from Inicio's
 * static getters, adds a warning derived from the first row, and exports everything to a PDF.
 * onCreate first loads the arrays through getDatosAnteriores, then binds views by building
 * resource names such as "TextoDatos" + row + column, fills them, sets the warning text and wires
 * the buttons. A click either finishes the activity, shows a demo toast, writes the PDF and
 * reports its name and folder in a Snackbar, or passes a help code through Inicio to the Ayudares
 * screen. While the PDF is written, the resources may be switched to English for Russian, Japanese
 * or Chinese locales and then switched back, with idiomacambiado and idiomaorigen carrying that
 * state between the two calls.
 */
package jfo.project.engranajesLite;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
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
 * Listens to its own buttons, help icons and row-0 result views, and sorts them out by view id in
 * onClick.
 */
public class Resrecto3 extends AppCompatActivity implements OnClickListener {

	/**
	 * Sized 3x6 and 3x29 in onCreate; every row binds result columns 0 to 22, while columns 23 to
	 * 28 are bound only in row 0 and stay null in rows 1 and 2.
	 */
	private TextView[][] TextoDatos, TextoResultados;
	/**
	 * LayCorr holds three layouts and LayResejeseng six; both are only looked up here and are not
	 * changed afterwards in this class.
	 */
	private LinearLayout[] LayCorr, LayResejeseng;
	private Button Correcresrecto;
	private TextView Subtitulo, Advertencia;
	/**
	 * ImAyuda is a 3x12 grid whose column index becomes the help code; ImAyudaejes holds six more
	 * buttons whose codes start at 1000.
	 */
	private ImageButton[][] ImAyuda;
	private ImageButton[] ImAyudaejes;
	/**
	 * Both arrays hold three views, but only TextoDist[0] gets text, in cargadatosyresultados.
	 */
	private TextView[] TextoDist, TextoDistc;
	/**
	 * Used both as the prefix of the PDF name and as the folder name under the app's external
	 * files directory.
	 */
	private String NOMBRE_DIRECTORIO;
	/**
	 * Number of rows filled and exported; it must not exceed 3, the row count of the view arrays,
	 * or indexing fails.
	 */
	private int numerodeengranajes;
	/**
	 * datos rows use columns 0 to 5 and resultados rows use columns 0 to 22 in the display and the
	 * PDF; row 0 also feeds the warning check.
	 */
	private double[][] datos, resultados;
	/**
	 * View id of the export button, stored in onClick so that continuarexportando can anchor the
	 * Snackbar to it.
	 */
	private int vid;
	/**
	 * Holds the name and folder of the last written PDF, or null after a failed export.
	 */
	private String[] datosarchivofinal;
	/**
	 * Kept in a field so that the Finalizalamuestra action can dismiss it.
	 */
	private Snackbar muestraguardado;
	/**
	 * escorregido selects the formula in calcularsocavacion; esmodulonormalizado records whether
	 * datos[0][1] appears in the module table; idiomacambiado tells generarPdf to restore the
	 * locale.
	 */
	private boolean escorregido, esmodulonormalizado, idiomacambiado;
	/**
	 * Language tag saved by cambioidiomaparapdf and handed back to volveridiomaorigen.
	 */
	private String idiomaorigen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resrecto3);

		// Must run before verificamodulo, cargadatosyresultados and calcularsocavacion, which all
		// read datos and resultados.
		getDatosAnteriores();

		Button BAtras;
		BAtras = findViewById(R.id.Atrasresrecto);
		BAtras.setOnClickListener(this);

		Correcresrecto = findViewById(R.id.Correcresrecto);
		Correcresrecto.setOnClickListener(this);

		Button BExportar;
		BExportar = findViewById(R.id.Exportarresrecto);
		BExportar.setOnClickListener(this);

		LinearLayout[] Lay;
		int id;

		// These sizes fix the naming scheme the layout must follow: a name that getIdentifier
		// cannot find gives id 0, findViewById returns null, and the setText or setOnClickListener
		// that follows throws.
		Lay = new LinearLayout[3];
		LayCorr = new LinearLayout[3];
		LayResejeseng = new LinearLayout[6];

		TextoDatos = new TextView[3][6];
		TextoResultados = new TextView[3][29];

		// Every row's fields start as "---"; cargadatosyresultados later overwrites only the first
		// numerodeengranajes rows.
		for (int i = 0; i < 3; i++) {
			id = getResources().getIdentifier("Lay" + i, "id", getPackageName());
			Lay[i] = findViewById(id);

			id = getResources().getIdentifier("LayCorr" + i, "id", getPackageName());
			LayCorr[i] = findViewById(id);

			for (int k = 0; k < TextoDatos[0].length; k++) {
				id = getResources().getIdentifier("TextoDatos" + i + k, "id", getPackageName());
				TextoDatos[i][k] = findViewById(id);
				TextoDatos[i][k].setText("---");
			}

			// Stops at column 22 (29 - 6), leaving the last six columns to the row-0 loop below.
			for (int k = 0; k < TextoResultados[0].length - 6; k++) {
				id = getResources().getIdentifier("TextoResultados" + i + k, "id", getPackageName());
				TextoResultados[i][k] = findViewById(id);
				TextoResultados[i][k].setText("---");
			}
		}

		// The name is "TextoResultados0" followed by the column, so column 23 maps to the id
		// TextoResultados023.
		for (int i = TextoResultados[0].length - 6; i < TextoResultados[0].length; i++) {

			id = getResources().getIdentifier("TextoResultados0" + i, "id", getPackageName());
			TextoResultados[0][i] = findViewById(id);
			TextoResultados[0][i].setOnClickListener(this);
			TextoResultados[0][i].setText("---");
		}

		for (int i = 0; i < LayResejeseng.length; i++) {
			id = getResources().getIdentifier("LayResejes" + i, "id", getPackageName());
			LayResejeseng[i] = findViewById(id);
		}

		LinearLayout LayResejes = findViewById(R.id.LayResejes);

		TextoDistc = new TextView[3];
		TextoDist = new TextView[3];

		for (int i = 0; i < TextoDist.length; i++) {
			id = getResources().getIdentifier("TextoDist" + i, "id", getPackageName());
			TextoDist[i] = findViewById(id);

			id = getResources().getIdentifier("TextoDistc" + i, "id", getPackageName());
			TextoDistc[i] = findViewById(id);
		}

		setTitle(R.string.title_activity_resrecto);

		// Only the first row's layout starts visible; rows 1 and 2 and the LayResejes block stay
		// hidden.
		Lay[1].setVisibility(View.GONE);
		Lay[2].setVisibility(View.GONE);
		LayResejes.setVisibility(View.GONE);

		// vid is set again in onClick before any export, so 0 is only a starting value.
		vid = 0;
		datosarchivofinal = new String[2];
		escorregido = false;
		// Depends on datos, so it must follow getDatosAnteriores.
		esmodulonormalizado = verificamodulo();
		idiomacambiado = false;

		Advertencia = findViewById(R.id.Advertencia);

		Subtitulo = findViewById(R.id.Subtitulo);

		// The warning check comes after Advertencia is bound, because it writes into that view.
		cargadatosyresultados();
		calcularsocavacion();

		// Each button id is "ImAyuda" + row + column, e.g. row 1, column 11 gives ImAyuda111.
		ImAyuda = new ImageButton[3][12];

		for (int i = 0; i < ImAyuda.length; i++) {
			for (int k = 0; k < ImAyuda[0].length; k++) {
				id = getResources().getIdentifier("ImAyuda" + i + k, "id", getPackageName());
				ImAyuda[i][k] = findViewById(id);
				ImAyuda[i][k].setOnClickListener(this);
			}
		}

		ImAyudaejes = new ImageButton[6];
		for (int i = 0; i < ImAyudaejes.length; i++) {
			id = getResources().getIdentifier("ImAyudaejes" + i, "id", getPackageName());
			ImAyudaejes[i] = findViewById(id);
			ImAyudaejes[i].setOnClickListener(this);
		}

		// The initialization callback is empty; the banner request follows straight away.
		MobileAds.initialize(this, initializationStatus -> {
		});

		AdView adViewresrecto = findViewById(R.id.adViewresrecto);
		adViewresrecto.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Writes datos and resultados into the bound text views through Inicio.formatodato; rows
	 * beyond numerodeengranajes keep "---".
	 */
	private void cargadatosyresultados() {
		for (int i = 0; i < numerodeengranajes; i++) {
			for (int k = 0; k < TextoDatos[0].length; k++) {
				TextoDatos[i][k].setText(Inicio.formatodato(datos[i][k]));
			}
			for (int k = 0; k < TextoResultados[0].length - 6; k++) {
				TextoResultados[i][k].setText(Inicio.formatodato(resultados[i][k]));
			}
		}

		// Builds the distance label from two string resources around datos[0][3]; only the first
		// row's label is set.
		TextoDist[0].setText(getText(R.string.Distanciak1) + " " + Inicio.formatodato(datos[0][3]) + " " + getText(R.string.Distanciak2));
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// Compares against R.id constants; any other view falls to the default branch, which looks
		// for help buttons.
		switch (id) {
			case R.id.Atrasresrecto:
				volver();
				break;
			case R.id.Correcresrecto:
				// The correction button only shows the R.string.demo text here, centred on screen.
				Toast toast = Toast.makeText(getApplicationContext(), R.string.demo, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case R.id.Exportarresrecto:
				vid = v.getId();
				continuarexportando();
				break;
			// Searches the help buttons by rebuilding their resource names and comparing ids; the
			// first match decides the code.
			default:
				int codigoayuda = 0;
				boolean esayuda = false;
				int idayuda;
				// The inner break leaves only the column loop, but ids are unique, so no later row
				// can match again.
				for (int i = 0; i < ImAyuda.length; i++) {
					for (int j = 0; j < ImAyuda[0].length; j++) {
						idayuda = getResources().getIdentifier("ImAyuda" + i + j, "id", getPackageName());
						if (v.getId() == idayuda) {
							// The row is ignored, so the same column in any of the three rows
							// gives the same code, e.g. ImAyuda27 gives 7.
							codigoayuda = j;
							esayuda = true;
							break;
						}
					}
				}

				if (!esayuda) {
					for (int i = 0; i < ImAyudaejes.length; i++) {
						idayuda = getResources().getIdentifier("ImAyudaejes" + i, "id", getPackageName());
						if (v.getId() == idayuda) {
							// Axis help codes are offset by 1000, so ImAyudaejes2 gives 1002 and
							// cannot clash with the grid codes 0 to 11.
							codigoayuda = i + 1000;
							esayuda = true;
							break;
						}
					}
				}

				if (esayuda) {
					iniciaayuda(codigoayuda);
				}
				break;
		}
	}

	/**
	 * Computes a limit from row 0 and compares it with datos[0][0] to choose among four warning
	 * texts.
	 */
	private void calcularsocavacion() {
		double valormax;
		// With escorregido the limit is 2 / sin^2(angle) * (resultados[0][9] / datos[0][1] -
		// datos[0][4]); e.g. angle 20 (sin^2 about 0.11698), ratio 1 and datos[0][4] = 0.5 give
		// about 8.55.
		if (escorregido) {
			valormax = 2 / (Math.sin(Math.toRadians(datos[0][2])) * Math.sin(Math.toRadians(datos[0][2]))) * (resultados[0][9] / datos[0][1] - datos[0][4]);
		} else {
			// Without correction: 2 * resultados[0][9] / (sin^2(angle) * datos[0][1]); e.g.
			// resultados[0][9] = 2, datos[0][1] = 2 and an angle of 20 give 4 / 0.23396, about
			// 17.10.
			valormax = resultados[0][9] * 2 / (Math.sin(Math.toRadians(datos[0][2])) * Math.sin(Math.toRadians(datos[0][2])) * datos[0][1]);
		}
		// Equal counts as reaching the limit; with 17 against 17.10 this branch is taken, and with
		// 18 the other one.
		if (datos[0][0] <= valormax) {
			// At or under the limit, the heading depends on whether the module is in the table,
			// and the factor lines are appended in both cases.
			if (!esmodulonormalizado) {
				Advertencia.setText(getText(R.string.Advertenciatot) + System.getProperty("line.separator") + getText(R.string.Factorsoc2) + " " + getText(R.string.pro) + " " + getText(R.string.Factorsoc21) + " " + getText(R.string.Factorsocfin));
			} else {
				Advertencia.setText(getText(R.string.Advertencia2) + System.getProperty("line.separator") + getText(R.string.Factorsoc2) + " " + getText(R.string.pro) + " " + getText(R.string.Factorsoc21) + " " + getText(R.string.Factorsocfin));
			}
		} else {
			// Above the limit, a module outside the table still gets the Advertencia1 text; a
			// table module clears the warning.
			if (!esmodulonormalizado) {
				Advertencia.setText(getText(R.string.Advertencia1));
			} else {
				Advertencia.setText("");
			}
		}
	}

	/**
	 * Reads the folder name, row count and both arrays from Inicio's static getters into this
	 * activity's fields.
	 */
	public void getDatosAnteriores() {
		NOMBRE_DIRECTORIO = Inicio.getNombreDirectorio();
		numerodeengranajes = Inicio.getNumeroengranajes();
		datos = Inicio.getDatosrec();
		resultados = Inicio.getResultadosrec();
	}

	/**
	 * Writes the PDF and reports the result; vid must already hold the export button's id, because
	 * the Snackbar is anchored to it.
	 */
	public void continuarexportando() {
		// The first candidate name ends in "1.pdf"; generarPdf counts upward from 1 if that name
		// is taken.
		String pdfnameresultados = NOMBRE_DIRECTORIO + getString(R.string.strResultados) + "1.pdf";
		// Whether mkdirs succeeds is not checked; a folder that cannot be written makes generarPdf
		// fail and return null.
		File filedestino = new File(getExternalFilesDir(null), NOMBRE_DIRECTORIO);
		filedestino.mkdirs();
		datosarchivofinal = generarPdf(filedestino, pdfnameresultados, 1);
		// LENGTH_INDEFINITE keeps the message up until the Finalizalamuestra action dismisses it.
		// generarPdf returns null when the PDF could not be written, and then the Snackbar says so.
		muestraguardado = Snackbar.make(findViewById(vid), datosarchivofinal == null ? getString(R.string.errorpdf) : datosarchivofinal[0] + " " + getString(R.string.carpeta) + " " + datosarchivofinal[1], Snackbar.LENGTH_INDEFINITE);
		// The only action is the Finalizalamuestra listener, which dismisses the Snackbar.
		muestraguardado.setAction(R.string.botonaceptar, new Finalizalamuestra());
		// Raising the line limit to 10 lets the long folder path show in full.
		Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) muestraguardado.getView();
		TextView tv = layout.findViewById(R.id.snackbar_text);
		tv.setMaxLines(10);
		muestraguardado.show();
	}

	/**
	 * Returns {file name, display path}, or null when iText or file I/O fails; the resource locale
	 * may change for the length of the call.
	 */
	public String[] generarPdf(File filedestino, String nombredelarchivo, int contadorderepeticion) {

		// Must come before any getString or getText call, so that every text in the PDF, including
		// the header, uses the switched locale.
		cambioidiomaparapdf();

		String[] datosarchivo = new String[2];
		String variosdatos;
		Document documento;
		Chunk vertical;
		int p;

		variosdatos = getResources().getString(R.string.strResultados) + ": " + getResources().getString(R.string.recto1);
		documento = new Document();
		try {
			String rutamniv = "";
			File directory;
			// Needs at least four ancestor directories above filedestino; a null parent would
			// throw a NullPointerException that the catch below does not handle.
			File[] ndirectorios = new File[4];
			ndirectorios[0] = filedestino.getParentFile();
			ndirectorios[1] = ndirectorios[0].getParentFile();
			ndirectorios[2] = ndirectorios[1].getParentFile();
			ndirectorios[3] = ndirectorios[2].getParentFile();

			// Runs from i = 4 down to 0, so the path reads from the farthest ancestor to the
			// folder: for /a/b/c/d/e/X it builds "b/c/d/e/X".
			for (int i = ndirectorios.length; i >= 0; i--) {
				if (i != 0) {
					directory = ndirectorios[i - 1];
					rutamniv = rutamniv + directory.getName() + "/";
				} else {
					rutamniv = rutamniv + filedestino.getName();
				}
			}

			String rutadestino = filedestino.toString();
			File archivo = new File(rutadestino, nombredelarchivo);
			boolean existearchivo = archivo.exists();
			String nuevonombredearchivo;

			nuevonombredearchivo = nombredelarchivo;

			// Counting starts after the passed value, so if ...1.pdf exists the next try is
			// ...2.pdf, then ...3.pdf, until a free name is found.
			while (existearchivo) {
				contadorderepeticion = contadorderepeticion + 1;
				// nuevonombredearchivo follows each candidate, so the footer and the returned name
				// match the file actually written.
				nuevonombredearchivo = filedestino.getName() + getResources().getString(R.string.strResultados) + contadorderepeticion + ".pdf";
				archivo = new File(rutadestino, nuevonombredearchivo);
				existearchivo = archivo.exists();
			}
			// The returned pair is filled before the file is written; the catch replaces it with
			// null if writing fails.
			datosarchivo[0] = nuevonombredearchivo;
			datosarchivo[1] = rutamniv;

			String rutafinal = archivo.getAbsolutePath();
			// The writer must be attached before open; the file is created here, so an I/O error
			// lands in the catch.
			PdfWriter.getInstance(documento, new FileOutputStream(rutafinal));

			// Titles are 14 pt bold underlined, subtitles 12 pt blue, values 10 pt, corrected
			// labels blue, the date and time 8 pt italic and units 10 pt italic.
			Font fuentetitulo = FontFactory.getFont("Helvetica", 14, Font.BOLD | Font.UNDERLINE, Color.DARK_GRAY);
			Font fuentesubtitulo = FontFactory.getFont("Helvetica", 12, Font.BOLD, Color.BLUE);
			Font fuentedatostexto = FontFactory.getFont("Helvetica", 10, Font.NORMAL, Color.BLACK);
			Font fuentedatostextoc = FontFactory.getFont("Helvetica", 10, Font.NORMAL, Color.BLUE);
			Font fuentedatosunidades = FontFactory.getFont("Helvetica", 8, Font.ITALIC, Color.BLACK);
			Font fuentedatosunidadesg = FontFactory.getFont("Helvetica", 10, Font.ITALIC, Color.BLACK);

			// The false flag turns off page numbering in the header and footer.
			HeaderFooter Encabezado = new HeaderFooter(new Phrase(variosdatos, fuentedatostexto), false);
			// The vertical position mark separates the two footer phrases, pushing the file name
			// to the right edge.
			vertical = new Chunk(new VerticalPositionMark());
			Phrase primerafirma = new Phrase(getString(R.string.app_name) + " - " + getString(R.string.jfo), fuentedatostexto);
			Phrase segundafirma = new Phrase(nuevonombredearchivo, fuentedatostexto);

			Paragraph PiedePaginaParrafo = new Paragraph(primerafirma);
			PiedePaginaParrafo.add(new Chunk(vertical));
			PiedePaginaParrafo.add(segundafirma);
			HeaderFooter Pie = new HeaderFooter(PiedePaginaParrafo, false);

			// Header, footer and author are set before open so that they apply from the first
			// page.
			documento.setHeader(Encabezado);
			documento.setFooter(Pie);

			documento.addAuthor(getResources().getString(R.string.jfo));
			documento.open();

			// The first paragraph is the date (dd-mm-yyyy) and the second the time (HH:mm:ss),
			// both right-aligned.
			Paragraph fecha = new Paragraph(obtenerfechayhoraactual()[0], fuentedatosunidades);
			Paragraph hora = new Paragraph(obtenerfechayhoraactual()[1], fuentedatosunidades);

			fecha.setAlignment(Element.ALIGN_RIGHT);
			hora.setAlignment(Element.ALIGN_RIGHT);
			documento.add(fecha);
			documento.add(hora);

			// Each row adds its input block, a separator, its result block and, if corrected
			// values exist, a corrected block.
			for (int i = 0; i < numerodeengranajes; i++) {

				// Picks the heading for the row index; any index above 2 falls back to the first
				// heading.
				switch (i) {
					case 0:
						p = R.string.Datos1;
						break;
					case 1:
						p = R.string.Datos2;
						break;
					case 2:
						p = R.string.Datos3;
						break;
					default:
						p = R.string.Datos1;
						break;
				}
				// The cast relies on getText returning a plain String for this resource.
				String cadenaconformato = (String) getText(p);
				documento.add(new Paragraph(cadenaconformato, fuentetitulo));
				documento.add(new Paragraph(" "));

				documento.add(new Phrase("  " + getText(R.string.Dientes1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][0]) + " ", fuentedatostexto));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Modulo1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][1]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Angulo1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][2]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadgrado), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.dientesamedir1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][3]) + " ", fuentedatostexto));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Factor1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][4]) + " ", fuentedatostexto));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Factor2), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][5]) + " ", fuentedatostexto));
				documento.add(Chunk.NEWLINE);

				documento.add(Chunk.NEWLINE);

				// A 1 pt line across 100% of the width, centred, 2 pt below the baseline; null
				// keeps the default color, and the same separator closes the row.
				LineSeparator separador = new LineSeparator(1.0f, 100.0f, null, Element.ALIGN_CENTER, -2);

				documento.add(new Paragraph(" "));
				documento.add(separador);
				documento.add(Chunk.NEWLINE);

				// Same fallback as above: rows beyond 2 would reuse the first results heading.
				switch (i) {
					case 0:
						p = R.string.Resultados1;
						break;
					case 1:
						p = R.string.Resultados2;
						break;
					case 2:
						p = R.string.Resultados3;
						break;
					default:
						p = R.string.Resultados1;
						break;
				}
				cadenaconformato = (String) getText(p);

				documento.add(new Paragraph(cadenaconformato, fuentetitulo));
				documento.add(new Paragraph(" "));

				// Result columns 0 to 14 follow in fixed order, each with its unit; column 3 is in
				// inches and the rest in mm.
				documento.add(new Phrase("" + getText(R.string.Subtitulo1), fuentesubtitulo));
				documento.add(Chunk.NEWLINE);
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Modulob1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][0]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Paso1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][1]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Pasob1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][2]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Pasodiametral1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][3]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadpulgada), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Profundidad), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][4]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Diametro1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][5]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Diametro2), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][6]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Diametro3), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][7]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Diametro4), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][8]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Adendum), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][9]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Dedendum), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][10]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Espesor1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][11]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Radio1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][12]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				documento.add(new Phrase("  " + getText(R.string.Flanco1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][13]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				// The distance line reuses datos[i][3] inside its label, as the on-screen label
				// does, and prints resultados[i][14] as the value.
				documento.add(new Phrase("  " + getText(R.string.Distanciak1), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(datos[i][3]) + " ", fuentedatostexto));
				documento.add(new Phrase("" + getText(R.string.Distanciak2), fuentedatostexto));
				documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][14]) + " ", fuentedatostexto));
				documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
				documento.add(Chunk.NEWLINE);

				// The corrected block appears only when either factor is non-zero: datos[i][4] =
				// 0.5 prints it, both 0 leave it out.
				if (datos[i][4] != 0 || datos[i][5] != 0) {
					documento.add(Chunk.NEWLINE);
					documento.add(new Phrase("" + getText(R.string.Subtitulo1c), fuentesubtitulo));
					documento.add(Chunk.NEWLINE);
					documento.add(Chunk.NEWLINE);

					documento.add(new Phrase("  " + getText(R.string.Diametro1c), fuentedatostextoc));
					// Corrected values use result columns 18 to 22; labels use the blue font and
					// values the black one.
					documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][18]) + " ", fuentedatostexto));
					documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
					documento.add(Chunk.NEWLINE);

					documento.add(new Phrase("  " + getText(R.string.Diametro2c), fuentedatostextoc));
					documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][19]) + " ", fuentedatostexto));
					documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
					documento.add(Chunk.NEWLINE);

					documento.add(new Phrase("  " + getText(R.string.Diametro4c), fuentedatostextoc));
					documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][20]) + " ", fuentedatostexto));
					documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
					documento.add(Chunk.NEWLINE);

					documento.add(new Phrase("  " + getText(R.string.Espesor1c), fuentedatostextoc));
					documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][21]) + " ", fuentedatostexto));
					documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
					documento.add(Chunk.NEWLINE);

					documento.add(new Phrase("  " + getText(R.string.Distanciak1), fuentedatostextoc));
					documento.add(new Phrase(" " + Inicio.formatodato(datos[i][3]) + " ", fuentedatostexto));
					documento.add(new Phrase("" + getText(R.string.Distanciak2c), fuentedatostextoc));
					documento.add(new Phrase(" " + Inicio.formatodato(resultados[i][22]) + " ", fuentedatostexto));
					documento.add(new Phrase(getString(R.string.unidadmm), fuentedatosunidadesg));
					documento.add(Chunk.NEWLINE);
				}

				documento.add(new Paragraph(" "));
				documento.add(separador);
				documento.add(Chunk.NEWLINE);
			}

		} catch (DocumentException | IOException e) {
			// A null return tells continuarexportando to show the error text instead of a file
			// name.
			datosarchivo = null;
		} finally {
			// Runs on success and on a caught failure alike, so the document is always closed.
			documento.close();
		}

		// The locale is restored only if cambioidiomaparapdf changed it, and the flag is cleared
		// so the next export starts fresh.
		if (idiomacambiado) {
			volveridiomaorigen(idiomaorigen);
			idiomacambiado = false;
		}

		// datosarchivo holds {file name, path} on success and null after a caught error.
		return datosarchivo;
	}

	/**
	 * Returns {date, time} for the current moment, built from Calendar fields and padded with
	 * dosdigitos.
	 */
	public String[] obtenerfechayhoraactual() {

		String[] fechayhora = new String[2];

		Date date = Calendar.getInstance().getTime();
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(date);

		int dia = calendario.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
		int mes = calendario.get(Calendar.MONTH) + 1;
		int any = calendario.get(Calendar.YEAR);
		int hora = calendario.get(Calendar.HOUR_OF_DAY);
		int min = calendario.get(Calendar.MINUTE);
		int seg = calendario.get(Calendar.SECOND);

		String dia2 = dosdigitos(dia);
		String mes2 = dosdigitos(mes);
		String any2 = dosdigitos(any);
		String hora2 = dosdigitos(hora);
		String min2 = dosdigitos(min);
		String seg2 = dosdigitos(seg);

		// E.g. day 5, month 3, hour 9 give "05-03-" plus the year and "09:..."; a four-digit year
		// stays as is.
		fechayhora[0] = dia2 + "-" + mes2 + "-" + any2;
		fechayhora[1] = hora2 + ":" + min2 + ":" + seg2;

		return fechayhora;
	}

	/**
	 * Pads values under 10 with one leading zero: 7 becomes "07" and 12 stays "12".
	 */
	public String dosdigitos(int n) {
		String formatodosdigitos;
		if (n < 10) {
			formatodosdigitos = "0" + n;
		} else
			formatodosdigitos = n + "";
		return formatodosdigitos;
	}

	/**
	 * The help code travels through Inicio's static field, so it must be set before the Ayudares
	 * activity starts and reads it.
	 */
	public void iniciaayuda(int codigodeayuda) {
		Inicio.setCodigoayuda(codigodeayuda);
		Intent intentaayudares = new Intent(this, Ayudares.class);
		startActivity(intentaayudares);
		// Must follow startActivity to replace that transition's animation.
		overridePendingTransition(R.anim.scalegra, R.anim.noanimation);
	}

	/**
	 * True only when datos[0][1] equals one table entry exactly after parsing; an empty table
	 * gives false, and a non-numeric entry throws NumberFormatException.
	 */
	public boolean verificamodulo() {
		String[] tablamodulos = getResources().getStringArray(R.array.tablamodulos);
		double modulo = datos[0][1];
		double modulotabla;
		boolean esmodulotabla = false;

		for (String tablamodulo : tablamodulos) {

			modulotabla = Double.parseDouble(tablamodulo);
			// An exact double comparison: 2.5 matches the entry "2.5", but a value that differs
			// only by rounding does not.
			if (modulotabla == modulo) {
				esmodulotabla = true;
				break;
			}
		}

		return esmodulotabla;
	}

	/**
	 * Switches the activity's resources to English for Russian, Japanese or Chinese and records
	 * how to undo it; other languages are left as they are.
	 */
	public void cambioidiomaparapdf() {
		Locale localepordefecto = getResources().getConfiguration().locale;
		Locale localeruso = new Locale("ru");
		Locale localejapones = new Locale("ja");
		Locale localechino = new Locale("zh");
		// Only the language is compared, so a locale with a country such as "zh_CN" switches too.
		if (localepordefecto.getLanguage().equals(localeruso.getLanguage()) || localepordefecto.getLanguage().equals(localejapones.getLanguage()) || localepordefecto.getLanguage().equals(localechino.getLanguage())) {
			Locale nuevolocale;
			Resources recursos;
			Configuration configuracion;
			DisplayMetrics metromonitor;

			nuevolocale = new Locale("en");
			recursos = getResources();
			configuracion = recursos.getConfiguration();
			// Changes the Configuration from getResources() in place and applies it, so later
			// getString calls in this activity return English texts.
			configuracion.locale = nuevolocale;
			metromonitor = recursos.getDisplayMetrics();
			recursos.updateConfiguration(configuracion, metromonitor);

			idiomacambiado = true;
			// Saving the full tag, e.g. "zh-CN", keeps the region so it can be restored exactly.
			idiomaorigen = localepordefecto.toLanguageTag();
		}
	}

	/**
	 * Rebuilds a Locale from the saved tag and applies it to the resources the same way the switch
	 * did.
	 */
	public void volveridiomaorigen(String idiomaorigen) {

		Locale nuevolocale;
		Resources recursos;
		Configuration configuracion;
		DisplayMetrics metromonitor;

		nuevolocale = Locale.forLanguageTag(idiomaorigen);
		recursos = getResources();
		configuracion = recursos.getConfiguration();
		configuracion.locale = nuevolocale;
		metromonitor = recursos.getDisplayMetrics();
		recursos.updateConfiguration(configuracion, metromonitor);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//	caso de pulsacion de la tecla "volver"
		switch (keyCode) {
			// The back key is consumed here so that it gets the same exit animation as the back
			// button.
			case KeyEvent.KEYCODE_BACK:
				volver();
				return true;
		}

		// Any other key keeps its default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes this screen; the transition call has to come right after finish to set the exit
	 * animation.
	 */
	public void volver() {
		finish();
		overridePendingTransition(R.anim.noanimation, R.anim.salehaciaderecha);
	}

	/**
	 * An inner class, so it can reach the muestraguardado field of the activity that created it.
	 */
	public class Finalizalamuestra implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Dismisses the Snackbar that LENGTH_INDEFINITE would otherwise keep on screen.
			muestraguardado.dismiss();
		}
	}
}
