/*
 * Holds three colours defaulting to ButtonDefaults, plus package-visible label, items and dialog
 * style.
 */
package radio;

import java.util.List;

import res.ButtonDefaults;

public class ButtonStyle {
    public int primaryColor = ButtonDefaults.primaryColor;
    public int accentColor = ButtonDefaults.accentColor;
    public int surfaceColor = ButtonDefaults.surfaceColor;
    String label;
    List<String> items;
    ListDialog.Style style;
}
