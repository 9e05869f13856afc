/*
 * Creates a new TLS SSLContext on each call and returns its socket factory.
 */
package evroria.sdk.net.encapsulation.core.safe;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS socket factory with the platform's default trust store
 */
public class SslContextFactory {

    public static SSLSocketFactory getDefaultSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // The nulls select the default key managers, trust managers and random source.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
