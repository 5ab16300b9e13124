/*
 * Declares an empty package-private final class with no members.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMap {}
