package sdk.cy.part_sdk.manager.core;

import java.util.UUID;

/**
 * Turns the bytes received on a characteristic into a data object.
 */
public abstract class BaseDataHandService<T> {
    public abstract T onHandReceiveData(UUID service, UUID characteristic, byte[] data);
}
