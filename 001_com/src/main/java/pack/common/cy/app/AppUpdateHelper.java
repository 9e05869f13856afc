package pack.common.cy.app;

/**
 * Keeps the last update the server offered, for the update dialog.
 */
public class AppUpdateHelper {

    private static final AppUpdateHelper instance = new AppUpdateHelper();

    public AppUpgInfo appUpgInfo;

    public static AppUpdateHelper getInstance() {
        return instance;
    }
}
