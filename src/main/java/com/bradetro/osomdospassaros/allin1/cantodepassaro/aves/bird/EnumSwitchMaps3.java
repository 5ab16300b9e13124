/*
 * Builds static tables that map constants of PlayOrder, PlaylistStatus, PlayerState and RepeatMode
 * to case numbers starting at 1, with each table indexed by the constant's ordinal.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class EnumSwitchMaps3
{

	// @formatter:off
	
	static final int[] playOrder;
	static final int[] playlistError;
	static final int[] playerState;
	static final int[] repeatMode;
	
	static {
		
		// Each table has one slot per enum value, and any slot that is not set stays 0.
		playOrder = new int[PlayOrder.values().length];
		
		// Catching NoSuchFieldError lets the table still build when a named constant is missing
		// from the enum at run time; that slot then stays 0.
		try {
			playOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			playOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
		}
		catch(final NoSuchFieldError ignore) {}
		
		playlistError = new int[PlaylistStatus.values().length];
		
		try {
			playlistError[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			playlistError[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			playlistError[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
		}
		catch(final NoSuchFieldError ignore) {}
		
		playerState = new int[PlayerState.values().length];
		
		try {
			// For example, Playing always maps to 3 whatever its ordinal is, so reordering the
			// enum leaves the case numbers unchanged.
			playerState[PlayerState.Preparing.ordinal()] = 1;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			playerState[PlayerState.Stopped.ordinal()] = 2;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			playerState[PlayerState.Playing.ordinal()] = 3;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			playerState[PlayerState.Paused.ordinal()] = 4;
		}
		catch(final NoSuchFieldError ignore) {}
		
		repeatMode = new int[RepeatMode.values().length];
		
		try {
			repeatMode[RepeatMode.OFF.ordinal()] = 1;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			repeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		}
		catch(final NoSuchFieldError ignore) {}
		
		try {
			repeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		}
		catch(final NoSuchFieldError ignore) {}
	}

	// @formatter:on
}
