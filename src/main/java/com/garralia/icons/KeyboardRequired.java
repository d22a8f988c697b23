/*
 * Memberless marker; dialog fragments implementing it get the keyboard dialog style.
 */
package com.garralia.icons;

public interface KeyboardRequired {
}
