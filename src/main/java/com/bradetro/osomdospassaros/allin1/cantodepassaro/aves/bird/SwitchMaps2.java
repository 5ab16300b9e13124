/*
 * Holds four lookup tables that turn enum ordinals into case numbers starting at 1, indexed by
 * PlayOrder, PlaylistStatus, PlayerState and RepeatMode. Each array is sized to its enum's
 * values() length and filled once in the static initializer, so slots left unset stay 0. Every
 * store has its own try block that swallows NoSuchFieldError, so a constant missing at run time
 * leaves its slot 0 instead of stopping class initialization.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class SwitchMaps2 {
	/**
	 * This table is indexed by PlayOrder ordinals: SEQUENTIAL maps to 1 and SHUFFLE to 2.
	 */
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ShuffleMode = new int[PlayOrder.values().length];
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorType;
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState;
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode;

	static {
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ShuffleMode[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ShuffleMode[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Indexed by PlaylistStatus: ERROR_SAVING, ERROR_LOADING and ERROR_EXPANDING map to 1, 2
		// and 3, and every other status to 0.
		$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorType = new int[PlaylistStatus.values().length];
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorType[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorType[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$ErrorType[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// Preparing, Stopped, Playing and Paused map to 1 through 4 in that order.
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
		// OFF, ONE_TRACK and ALL_TRACKS map to 1, 2 and 3.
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
