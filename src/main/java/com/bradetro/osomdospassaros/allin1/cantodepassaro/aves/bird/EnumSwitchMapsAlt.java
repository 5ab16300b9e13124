/*
 * Builds four static lookup tables for switch statements over PlayOrder, PlaylistStatus,
 * PlayerState and RepeatMode values. Each table is indexed by an enum constant's ordinal and holds
 * a small case number counting from 1. The static initializer fills every table once, when the
 * class is first loaded, and readers only index into them.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMapsAlt {

	/**
	 * Sized by the enum's constant count at run time, so every ordinal is a valid index. Slots
	 * left unset read 0, which matches none of the case numbers.
	 */
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder = new int[PlayOrder.values().length];
	/**
	 * Indexed by PlaylistStatus ordinals: ERROR_SAVING maps to 1, ERROR_LOADING to 2 and
	 * ERROR_EXPANDING to 3.
	 */
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$CacheError;
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState;
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode;

	static {
		// Each entry sits in its own try block. If a constant is missing from the enum at run
		// time, the NoSuchFieldError is swallowed, its slot stays 0 and the later entries are
		// still set.
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Allocated only after the PlayOrder entries are written. Any PlaylistStatus constant not
		// listed below keeps 0, while ERROR_LOADING's slot gets 2.
		$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$CacheError = new int[PlaylistStatus.values().length];
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$CacheError[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$CacheError[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$CacheError[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState = new int[PlayerState.values().length];
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode = new int[RepeatMode.values().length];
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
