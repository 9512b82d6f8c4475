/*
 * Holds one lookup table, kept in two fields, that maps each UgcAccountStatusManager.Stage ordinal
 * to a case number for switch statements: STAGE_POST_PAGE maps to 1, and every other stage stays
 * 0, the array default, so it matches no case.
 */
package com.ss.android.application.communitystatus;

public final class PostPageStageSwitchMap {
  public static final int[] $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage = new int[UgcAccountStatusManager.Stage.values().length];
  public static final int[] $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage$;

  static {
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage[UgcAccountStatusManager.Stage.STAGE_POST_PAGE.ordinal()] = 1;
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage$ = new int[UgcAccountStatusManager.Stage.values().length];
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage$[UgcAccountStatusManager.Stage.STAGE_POST_PAGE.ordinal()] = 1;
  }
}
