package app.security;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.SocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket factory for the MQTT ssl:// connection, trusting the certificates of the sign key the
 * server hands out (getSignKey.m: X.509, PEM or DER).
 */
public class CertificateSslFactory {
	/**
	 * @param password the sign key's password; certificates need none, so it goes unused
	 */
	public static SocketFactory createSocketFactory(InputStream certificates, String password) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// A keystore must be loaded before use. Null loads it empty, so only the certificates
		// added below are trusted.
		keyStore.load(null, null);
		int index = 0;
		for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(certificates)) {
			// Each entry needs its own alias; a repeated alias would replace the earlier
			// certificate.
			keyStore.setCertificateEntry("sign_key_" + index++, certificate);
		}
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);
		// Null here means no key managers: the client presents no certificate of its own.
		return new TlsSocketFactory(trustManagerFactory.getTrustManagers(), null);
	}
}
