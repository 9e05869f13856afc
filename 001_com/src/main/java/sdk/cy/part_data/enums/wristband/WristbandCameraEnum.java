package sdk.cy.part_data.enums.wristband;

/**
 * Camera states the app sends; the byte on the link is ordinal + 1.
 */
public enum WristbandCameraEnum {
    StartUp, UiLight, EndUp
}
