/*
 * Holds the same four ordinal-to-case-number tables as EnumSwitchMapsAlt, with the same numbers.
 * They let switches on PlayOrder, PlaylistStatus, PlayerState and RepeatMode branch on plain ints.
 * Every table is filled once in the static initializer when the class loads.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMapsB {

	/**
	 * Length follows the enum's constant count at run time, so any ordinal indexes safely. An
	 * unset slot is 0 and falls through to no numbered case.
	 */
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder = new int[PlayOrder.values().length];
	/**
	 * Indexed by PlaylistStatus ordinals, with ERROR_SAVING at 1, ERROR_LOADING at 2 and
	 * ERROR_EXPANDING at 3.
	 */
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$CacheError;
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState;
	static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode;

	static {
		// A constant absent at run time raises NoSuchFieldError, which is caught per entry. Its
		// slot stays 0 and filling carries on.
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Created after the PlayOrder entries; for example, PlaylistStatus.ERROR_EXPANDING's
		// ordinal slot receives 3 and unlisted constants read 0.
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
		// PlayerState cases run Preparing 1, Stopped 2, Playing 3 and Paused 4.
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
