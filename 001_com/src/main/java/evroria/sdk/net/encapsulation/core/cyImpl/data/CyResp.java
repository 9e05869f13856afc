package evroria.sdk.net.encapsulation.core.cyImpl.data;

import java.io.Serializable;

/**
 * Base of every response body the server sends
 */
public class CyResp implements Serializable {
}
