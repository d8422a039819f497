/*
 * Stand-in for the Color class of the Android port of iText 2.1.7, which no registry serves.
 * It is java.awt.Color under the port's name, so its constants reach com.lowagie's getFont.
 */
package harmony.java.awt;

public class Color extends java.awt.Color {
    public Color(int r, int g, int b) {
        super(r, g, b);
    }
}
