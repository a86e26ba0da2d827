/*
 * Hostname verifier that rejects a null hostname or session outright and otherwise gives the same
 * answer as the platform's default HTTPS verifier.
 */
package com.renlelin.rentalhouse.httputils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Guarding here keeps null arguments away from the default verifier; returning false makes
        // the HTTPS connection be refused for that host.
        if (hostname == null || session == null) {
            return false;
        }
        // Delegate to the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
