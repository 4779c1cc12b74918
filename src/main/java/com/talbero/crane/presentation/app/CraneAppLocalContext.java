package com.talbero.crane.presentation.app;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only the key enums; the private constructor keeps this class from being instantiated.
 */
public class CraneAppLocalContext {

    @SuppressWarnings("UnusedDeclaration")
    private CraneAppLocalContext() {}

    /**
     * Keys to place any application initialization data which does not change
     * during the valid lifecycle of any single application process.
     *
     * Each key maps to its corresponding {@link SessionKey}.
     *
     * Keep the server backed session key constant in sync with the client
     * backed session key for reliable synchronization.
     */
    public enum InitKey {
        /**
         * Each constant passes its SessionKey explicitly, so the mapping follows the argument
         * given here, not a matching constant name.
         */
        VESSEL_VISIT_DETAILS_GKEY(SessionKey.VESSEL_VISIT_KEY),
        CRANE_FEATURES_ENABLED(SessionKey.CRANE_FEATURES_ENABLED),
        CRANE_SHIFT_GKEY(SessionKey.CRANE_SHIFT_KEY);

        private SessionKey _sessionKey;

        @NotNull
        public SessionKey getSessionKey() {
            return _sessionKey;
        }

        InitKey(@NotNull SessionKey inSessionKey) {
            _sessionKey = inSessionKey;
        }
    }

    /**
     * Keys to place any user's session data, such as current vessel visit.
     *
     * Note that some of the keys are identical to the {@link InitKey}.
     *
     * Keep the client backed session key constant in sync with the server
     * backed session key for reliable synchronization.
     */
    public enum SessionKey {
        /**
         * DefaultAppLocalFetcher looks up request attributes by toString() of these constants, so
         * renaming one changes the attribute name it reads.
         */
        ZK_DESKTOP,
        VESSEL_VISIT_KEY,
        CRANE_FEATURES_ENABLED,
        CRANE_SHIFT_KEY,
        CRANE_ACTIVITY_GKEY
    }
}
