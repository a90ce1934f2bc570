package app;

import app.chest.save.ChestConstants;
import com.badlogic.gdx.graphics.Color;

/**
 * The text colours the UI uses by role, taken from the game's palette in ChestConstants: dark brown
 * text on the light popups, cream text on buttons and dark counters.
 */
public class GameColors {
    public static final Color darkBrown = ChestConstants.colorDarkBrown;
    public static final Color textColor = ChestConstants.colorDarkBrown;
    public static final Color buttonText = ChestConstants.colorCream;
    public static final Color text = ChestConstants.colorCream;
}
