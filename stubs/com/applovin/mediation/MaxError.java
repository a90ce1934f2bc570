// Stand-in for the AppLovin MAX SDK (not reachable here): a load or display error (the stand-in reports none).
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{" + message + "}";
    }
}
