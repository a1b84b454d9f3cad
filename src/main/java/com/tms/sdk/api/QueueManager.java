/*
 * Holds one process-wide Volley RequestQueue, built on the first getInstance call and started at
 * once, with no response cache. It sends through a BasicNetwork whose HurlStack uses a TLS socket
 * factory built from the platform's default trust managers. getNewRequestQueue builds further
 * queues the same way.
 */
package com.tms.sdk.api;

import app.security.TlsSocketFactory;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.TrustManagerFactory;

public class QueueManager {

    private static final int THREAD_POOL_COUNT = 6;

    private RequestQueue requestQueueForApplication = null;

    private QueueManager() {
        requestQueueForApplication =
                new RequestQueue(new NoCache(), getUnsafeNetwork(), THREAD_POOL_COUNT);
        requestQueueForApplication.start();
    }

    public static QueueManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * If trust setup throws, a null factory is passed, and HurlStack then leaves the connection's
     * socket factory unset.
     */
    private Network getUnsafeNetwork() {
        TlsSocketFactory tlsSocketFactory = null;
        try {
            // validate server certificates against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            tlsSocketFactory = new TlsSocketFactory(trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return new BasicNetwork(new HurlStack(null, tlsSocketFactory));
    }

    /**
     * Returned unstarted; the caller must call start() before requests are sent.
     */
    public RequestQueue getNewRequestQueue(int threadPoolCount) {
        return new RequestQueue(new NoCache(), getUnsafeNetwork(), threadPoolCount);
    }

    public RequestQueue getRequestQueueForApplication() {
        return requestQueueForApplication;
    }

    /**
     * Afterwards getRequestQueueForApplication returns null for the rest of the process, since the
     * singleton is built only once.
     */
    @Deprecated
    public void stop() {
        if (requestQueueForApplication != null) {
            requestQueueForApplication.stop();
            requestQueueForApplication = null;
        }
    }

    /**
     * The JVM initializes this holder, and so builds the single QueueManager, on the first
     * getInstance call, once even across threads.
     */
    private static abstract class SingletonHolder {
        private static final QueueManager instance = new QueueManager();
    }

}
