package com.quarira.transkey.provider;

import java.security.PrivilegedAction;

class RegisterAction implements PrivilegedAction<Void> {
    final TranskeyProvider provider;

    RegisterAction(TranskeyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Void run() {
        provider.registerPatterns();
        return null;
    }
}
