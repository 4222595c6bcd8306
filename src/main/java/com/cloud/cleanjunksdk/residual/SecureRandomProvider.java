package com.cloud.cleanjunksdk.residual;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Provider of a "SHA1PRNG" SecureRandom for API 24-28, where the old Crypto provider is gone:
 * it draws its bytes from the platform's default strong generator.
 */
public final class SecureRandomProvider extends Provider {

    public SecureRandomProvider() {
        super("CleanSdkRandom", 1.0, "SHA1PRNG backed by the default SecureRandom");
        put("SecureRandom.SHA1PRNG", Spi.class.getName());
    }

    public static final class Spi extends SecureRandomSpi {
        private final SecureRandom source = new SecureRandom();

        @Override
        protected void engineSetSeed(byte[] seed) {
            source.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            source.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return source.generateSeed(numBytes);
        }
    }
}
