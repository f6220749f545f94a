package io.realm;

/**
 * Stand-in for Realm that keeps the data in memory: the configuration the application sets. An
 * in-memory store has no file and no schema to migrate, so there is nothing to configure.
 */
public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        /**
         * Accepted for the application's sake; there is never a migration in memory.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
