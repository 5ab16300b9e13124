/*
 * Holds four static int tables that turn enum constants into small case numbers for switch
 * statements; each table is indexed by a constant's ordinal(). Every table is sized by
 * values().length of its enum. Listed constants are numbered from 1 in listing order. Unlisted
 * ordinals keep 0, which no case number uses.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMaps
{

    /**
     * Built in its own declaration, unlike the other three tables, which the static block
     * allocates. SEQUENTIAL maps to 1 and SHUFFLE to 2.
     */
    static final int $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[] = new int[PlayOrder.values().length];
    /**
     * Allocated from PlaylistStatus values and indexed by PlaylistStatus ordinals. ERROR_SAVING,
     * ERROR_LOADING and ERROR_EXPANDING map to 1, 2 and 3.
     */
    static final int $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[];
    /**
     * Preparing, Stopped, Playing and Paused map to 1 through 4; any other PlayerState ordinal
     * reads 0.
     */
    static final int $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[];
    /**
     * OFF, ONE_TRACK and ALL_TRACKS map to 1, 2 and 3.
     */
    static final int $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[];

    static 
    {
        // Each assignment has its own try. If one constant is absent at runtime, its
        // NoSuchFieldError leaves only that slot at 0 and the remaining entries are still filled.
        // Example: without SHUFFLE, SEQUENTIAL still maps to 1.
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError = new int[PlaylistStatus.values().length];
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror4) { }
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState = new int[PlayerState.values().length];
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Preparing.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror5) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Stopped.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror6) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Playing.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror7) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Paused.ordinal()] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror8) { }
        $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode = new int[RepeatMode.values().length];
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror9) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror10) { }
        try
        {
            $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror11) { }
    }
}
