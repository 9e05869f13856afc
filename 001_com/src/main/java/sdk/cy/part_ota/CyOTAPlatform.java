package sdk.cy.part_ota;

/**
 * CyOTAManager picks the task class from this value. A new constant needs its own case there.
 */
public enum CyOTAPlatform {

    /**
     * MTK platform
     */
    MTK,
    /**
     * JX platform
     */
    JX,
    /**
     * HUIDING platform
     */
    HUIDING,
}
