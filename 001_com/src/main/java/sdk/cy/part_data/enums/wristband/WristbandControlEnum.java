package sdk.cy.part_data.enums.wristband;

/**
 * Actions the watch asks the phone for.
 */
public enum WristbandControlEnum {
    CtrMusicNext, CtrMusicStartPause, CtrMusicPrevious, CtrMusicForceStop, CtrBindPhoneBT, CtrStartCamera,
    CtrTakePhoto, CtrEndCamera, CtrEndCall, CtrFindPhone, CtrSyncContacts
}
