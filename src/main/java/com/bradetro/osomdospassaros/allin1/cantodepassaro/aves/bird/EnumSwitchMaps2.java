/*
 * Holds four lookup tables that turn an enum constant into a small case number by its ordinal.
 * Each array is sized to its enum's values() and filled in the static initializer. Constants not
 * listed keep 0. Each write is wrapped in a NoSuchFieldError catch, so a constant missing at
 * runtime leaves its slot at 0 instead of failing class initialization.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMaps2 {
    /**
     * Indexed by PlayOrder ordinal despite its name: SEQUENTIAL maps to 1, SHUFFLE to 2.
     */
    static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayMode;
    /**
     * Indexed by PlaylistStatus ordinal: ERROR_SAVING maps to 1, ERROR_LOADING to 2,
     * ERROR_EXPANDING to 3, and every other status stays 0.
     */
    static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorState;
    /**
     * Indexed by PlayerState ordinal: Preparing maps to 1, Stopped to 2, Playing to 3, Paused to
     * 4.
     */
    static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState;
    /**
     * Indexed by RepeatMode ordinal: OFF maps to 1, ONE_TRACK to 2, ALL_TRACKS to 3.
     */
    static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode;

    static {
        // Lookup is table[constant.ordinal()]. For example, if SHUFFLE has ordinal 1, index 1 of
        // this array holds 2 after initialization.
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayMode = new int[PlayOrder.values().length];
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayMode[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayMode[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) { }
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorState = new int[PlaylistStatus.values().length];
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorState[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e3) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorState[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e4) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorState[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e5) { }
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState = new int[PlayerState.values().length];
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError e6) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError e7) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e8) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError e9) { }
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode = new int[RepeatMode.values().length];
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e10) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
        } catch (NoSuchFieldError e11) { }
        try {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        } catch (NoSuchFieldError e12) {
        }
    }
}
