/*
 * Groups the Landscape/Portrait orientation enum with an empty Callback interface.
 */
package app.core;

public interface Orientations {
    enum Orientation {
        Landscape,
        Portrait
    }

    interface Callback {

    }
}
