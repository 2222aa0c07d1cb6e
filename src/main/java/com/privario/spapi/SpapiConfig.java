/*
 * Holds two connection settings: a maximum number of connection initialization attempts and a
 * crypto session factory. The values are set only through Builder, whose build() copies its
 * current fields into a new SpapiConfig via private setters, so a built config cannot be changed
 * from outside.
 */
package com.privario.spapi;

/**
 * A configuration profile that holds the configuration information.  These are detailed below:
 *
 * - The maximum number of connection initialization attempts
 * - The crypto session factory
 */
public class SpapiConfig {

    /**
     * Builder starts with this value, so a config built without calling the attempts setter allows
     * four attempts.
     */
    public static final int DEFAULT_MAXIMUM_NUMBER_OF_CONNECTION_ATTEMPTS = 4;

    /**
     * A SpapiConfig created with new directly, not through Builder, keeps 0 here and null for the
     * factory.
     */
    private int mMaximumNumberOfConnectionInitializationAttempts;
    private SpapiCryptoSessionFactory mSpapiCryptoSessionFactory;

    public int getMaximumNumberOfConnectionInitializationAttempts() {
        return mMaximumNumberOfConnectionInitializationAttempts;
    }

    public SpapiCryptoSessionFactory getSpapiCryptoSessionFactory() {
        return mSpapiCryptoSessionFactory;
    }

    public static class Builder {
        /**
         * Stays null unless setSpapiCryptoSessionManager is called, and build() copies null as it
         * is.
         */
        private SpapiCryptoSessionFactory mSpapiCryptoSessionManager;
        private int mMaximumNumberOfConnectionInitializationAttempts = DEFAULT_MAXIMUM_NUMBER_OF_CONNECTION_ATTEMPTS;

        /**
         * Each call makes a new SpapiConfig from the builder's current values, so later setter
         * calls on the builder do not alter configs already built.
         */
        public SpapiConfig build() {
            SpapiConfig spapiConfig = new SpapiConfig();
            spapiConfig.setSpapiCryptoSessionFactory(mSpapiCryptoSessionManager);
            spapiConfig.setMaximumNumberOfConnectionInitializationAttempts(mMaximumNumberOfConnectionInitializationAttempts);
            return spapiConfig;
        }

        /**
         * The value is stored without a check, so zero or negative counts pass straight through to
         * the config.
         */
        public Builder setMaximumNumberOFConnectionInitializationAttempts(int maximumNumberOfConnectionInitializationAttempts) {
            mMaximumNumberOfConnectionInitializationAttempts = maximumNumberOfConnectionInitializationAttempts;
            return this;
        }

        public Builder setSpapiCryptoSessionManager(SpapiCryptoSessionFactory spapiCryptoSession) {
            mSpapiCryptoSessionManager = spapiCryptoSession;
            return this;
        }
    }

    private void setMaximumNumberOfConnectionInitializationAttempts(int maximumNumberOfConnectionInitializationAttempts) {
        mMaximumNumberOfConnectionInitializationAttempts = maximumNumberOfConnectionInitializationAttempts;
    }

    private void setSpapiCryptoSessionFactory(SpapiCryptoSessionFactory spapiCryptoSessionFactory) {
        mSpapiCryptoSessionFactory = spapiCryptoSessionFactory;
    }
}
