/*
 * Maps each UgcAccountStatusManager.Stage ordinal to a case number for switch statements over the
 * stage: entry, repost, upload card, edit and post page get 1 to 5 in that order. Any stage not
 * set here keeps 0, the array default, and so matches no case.
 */
package com.ss.android.application.communitystatus;

public final class StageSwitchMap {
  public static final int[] $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage = new int[UgcAccountStatusManager.Stage.values().length];

  static {
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage[UgcAccountStatusManager.Stage.STAGE_ENTRY.ordinal()] = 1;
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage[UgcAccountStatusManager.Stage.STAGE_REPOST.ordinal()] = 2;
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage[UgcAccountStatusManager.Stage.STAGE_UPLOAD_CARD.ordinal()] = 3;
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage[UgcAccountStatusManager.Stage.STAGE_EDIT.ordinal()] = 4;
    $SwitchMap$com$ss$android$application$communitystatus$UgcAccountStatusManager$Stage[UgcAccountStatusManager.Stage.STAGE_POST_PAGE.ordinal()] = 5;
  }
}
