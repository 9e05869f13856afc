/*
 * Generic page wrapper whose data list holds the items of type T.
 */
package evroria.sdk.net.apply.entity.response.dial;

import java.io.Serializable;
import java.util.List;

public class RespDialPageData<T> implements Serializable {
    public List<T> data;
}
