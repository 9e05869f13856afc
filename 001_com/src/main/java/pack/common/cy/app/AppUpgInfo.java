package pack.common.cy.app;

/**
 * The server's answer to the app update check.
 */
public class AppUpgInfo {
    /** version code of the newest app; newer than the installed one means an update */
    public int numVersion;
    /** its version name and what it brings, shown in the update dialog */
    public String version, content;
    public String updatePackageUrl, updatePackageUrlBack, updatePackageUrlBack2;
    /** a forced update: the dialog cannot be dismissed */
    public boolean upFlag;
}
