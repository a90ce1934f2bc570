/*
 * Holds the constant ZERO, which a static initializer sets to 0.
 */
package app.ui;

public class Defaults {

    public static final int ZERO;

    static{
        ZERO = 0;
    }


}
