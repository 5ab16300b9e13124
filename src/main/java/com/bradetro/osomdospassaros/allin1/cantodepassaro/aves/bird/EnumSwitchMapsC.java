/*
 * Static lookup tables, filled once when the class initializes, that turn the ordinal of a
 * PlayOrder, PlaylistStatus, PlayerState or RepeatMode constant into a small code counted from 1.
 * Each table is sized to its enum's value count, so a lookup by any ordinal stays in range.
 * Constants not assigned here keep the default code 0.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMapsC {
	/**
	 * Indexed by ordinal, so SEQUENTIAL gives 1 and SHUFFLE gives 2.
	 */
	static final int[] PlayOrderMap;
	static final int[] FileErrorMap;
	static final int[] PlayerStateMap;
	static final int[] RepeatsMap;
	
	static {
		//инициализация PlayOrderMap
		PlayOrderMap = new int[PlayOrder.values().length];
		
		// Each assignment has its own guard: if a constant no longer exists, the NoSuchFieldError
		// is swallowed, that slot stays 0, and the remaining entries are still filled.
		try {
			PlayOrderMap[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			PlayOrderMap[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (final NoSuchFieldError nsfe) {
		}
		//инициализация FileErrorMap
		FileErrorMap = new int[PlaylistStatus.values().length];
		
		try {
			FileErrorMap[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			FileErrorMap[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			FileErrorMap[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
		} catch (final NoSuchFieldError nsfe) {
		}
		//инициализация PlayerStateMap
		PlayerStateMap = new int[PlayerState.values().length];
		
		try {
			PlayerStateMap[PlayerState.Preparing.ordinal()] = 1;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			PlayerStateMap[PlayerState.Stopped.ordinal()] = 2;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			PlayerStateMap[PlayerState.Playing.ordinal()] = 3;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			PlayerStateMap[PlayerState.Paused.ordinal()] = 4;
		} catch (final NoSuchFieldError nsfe) {
		}
		//инициализация RepeatsMap
		RepeatsMap = new int[RepeatMode.values().length];
		
		try {
			RepeatsMap[RepeatMode.OFF.ordinal()] = 1;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			RepeatsMap[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (final NoSuchFieldError nsfe) {
		}
		
		try {
			RepeatsMap[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (final NoSuchFieldError nsfe) {
		}
		
	}
}
