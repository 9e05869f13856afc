package sdk.cy.part_sdk.debug;

/**
 * Debug hooks of the link: a callback for the raw received packets and a hex dump of them in
 * lines of 16 bytes.
 */
public class BtDataDebugHelper {

    private static final BtDataDebugHelper instance = new BtDataDebugHelper();

    private BtDebugCallback btDebugCallback;
    private boolean printHEXDataBy16ByteinLine;

    public static BtDataDebugHelper getInstance() {
        return instance;
    }

    public BtDebugCallback getBtDebugCallback() {
        return btDebugCallback;
    }

    public void setBtDebugCallback(BtDebugCallback btDebugCallback) {
        this.btDebugCallback = btDebugCallback;
    }

    public boolean isPrintHEXDataBy16ByteinLine() {
        return printHEXDataBy16ByteinLine;
    }

    public void setPrintHEXDataBy16ByteinLine(boolean print) {
        this.printHEXDataBy16ByteinLine = print;
    }
}
