/*
 * Mutable settings holder whose value starts empty and whose mode starts as Modes.SECOND.
 */
package com.garralia.icons;

public final class Settings {
    public String value = "";
    public int mode = Modes.SECOND;
}
