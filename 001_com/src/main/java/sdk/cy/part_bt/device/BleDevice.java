package sdk.cy.part_bt.device;

/**
 * A device seen by a scan (or named by a QR code): name, MAC, signal and advertising bytes.
 */
public class BleDevice {

    private final String name;
    private final String mac;
    private int rssi;
    private byte[] scanBytes;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public BleDevice(String name, String mac, int rssi, byte[] scanBytes) {
        this(name, mac);
        this.rssi = rssi;
        this.scanBytes = scanBytes;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanBytes() {
        return scanBytes;
    }

    @Override
    public String toString() {
        return "BleDevice{" + name + ", " + mac + ", rssi=" + rssi + "}";
    }
}
