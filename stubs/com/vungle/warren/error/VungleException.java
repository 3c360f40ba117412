// Stand-in for Vungle's VungleException (com.vungle.warren.error).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
