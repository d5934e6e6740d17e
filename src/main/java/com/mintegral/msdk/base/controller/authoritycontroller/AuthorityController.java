package com.mintegral.msdk.base.controller.authoritycontroller;

import java.util.HashSet;
import java.util.Set;

/** Which groups of device data the app lets the SDK send; each is allowed until the app denies it. */
public final class AuthorityController {
    private static final AuthorityController INSTANCE = new AuthorityController();
    /**
     * Only denials are kept, so a key that was never set, even an unknown one, is allowed.
     */
    private final Set<String> denied = new HashSet<>();

    private AuthorityController() {
    }

    public static AuthorityController getInstance() {
        return INSTANCE;
    }

    /**
     * Allowing a key again undoes its denial; both methods lock the instance.
     */
    public synchronized void setAllowed(String key, boolean allowed) {
        if (allowed) {
            denied.remove(key);
        } else {
            denied.add(key);
        }
    }

    public synchronized boolean isAllowed(String key) {
        return !denied.contains(key);
    }
}
