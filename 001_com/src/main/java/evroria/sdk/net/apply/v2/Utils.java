package evroria.sdk.net.apply.v2;

public class Utils {

    /**
     * MD5 as 32 lowercase hex digits
     */
    public static String MD5(String input) {
        return ReqHeader.MD5(input);
    }
}
