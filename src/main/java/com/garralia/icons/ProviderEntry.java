/*
 * Mutable holder of three text fields, each starting as an empty string rather than null.
 */
package com.garralia.icons;

public final class ProviderEntry {
    String title = "";
    String subtitle = "";
    String description = "";
}
