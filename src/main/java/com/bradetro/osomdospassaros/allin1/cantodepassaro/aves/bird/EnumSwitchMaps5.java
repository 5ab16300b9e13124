/*
 * Lookup tables that turn each enum constant's ordinal into a small case number for switch
 * statements on PlayOrder, PlaylistStatus, PlayerState and RepeatMode. Each array is sized to its
 * enum's values().length, so a constant that is not listed keeps slot value 0 and matches no case.
 * Every write sits in its own try that swallows NoSuchFieldError, so a listed constant missing
 * from the enum at run time leaves its slot at 0 instead of failing class initialization.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * These tables map each enum's ordinal to a case number from 1 to n, used by switch statements on
 * PlayOrder, PlaylistStatus, PlayerState and RepeatMode.
 */
final class EnumSwitchMaps5 {
   
   /**
    * Created at its declaration; the three arrays below are created inside the static block, each
    * just before its first write.
    */
   static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder = new int[PlayOrder.values().length];

   /**
    * Despite its name, this table is indexed by PlaylistStatus ordinals: ERROR_SAVING gives 1,
    * ERROR_LOADING 2, ERROR_EXPANDING 3.
    */
   static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError;

   static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState;

   static final int[] $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode;

   static {
      // Example: whatever SEQUENTIAL's ordinal is, that slot holds 1, so a switch reading this
      // table sees case 1 for SEQUENTIAL and case 2 for SHUFFLE.
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
      } catch (NoSuchFieldError ex) {
      }
      // Must be created before the writes that follow, or they would throw NullPointerException
      // rather than the NoSuchFieldError that is caught.
      $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError = new int[PlaylistStatus.values().length];
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlaylistError[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
      } catch (NoSuchFieldError ex) {
      }
      // PlayerState maps Preparing to 1, Stopped to 2, Playing to 3 and Paused to 4; other states
      // stay 0.
      $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState = new int[PlayerState.values().length];
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Preparing.ordinal()] = 1;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Stopped.ordinal()] = 2;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Playing.ordinal()] = 3;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$PlayerState[PlayerState.Paused.ordinal()] = 4;
      } catch (NoSuchFieldError ex) {
      }
      // RepeatMode maps OFF to 1, ONE_TRACK to 2 and ALL_TRACKS to 3.
      $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode = new int[RepeatMode.values().length];
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
      } catch (NoSuchFieldError ex) {
      }
      try {
         $SwitchMap$com$bradetro$osomdospassaros$allin1$cantodepassaro$aves$bird$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
      } catch (NoSuchFieldError ex) {
      }
   }
   
   /**
    * Holds no instance state; all members are static.
    */
   EnumSwitchMaps5() {
   }
}
