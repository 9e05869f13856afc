package evroria.sdk.net.encapsulation.core.cyImpl.data;

/**
 * v1 response: {"code":200,"msg":"...","data":{...}}; any other code is an error
 */
public class CyRespData<T> extends CyResp {
    public static final int OK = 200;

    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
