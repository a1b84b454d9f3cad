package com.quarira.transkey.provider;

import com.quarira.transkey.RecycleUtils;
import com.quarira.transkey.pattern.zhanghai.PatternTable;

import java.security.AccessController;
import java.security.Provider;
import java.security.Security;

public final class TranskeyProvider extends Provider {
    private static boolean registered = false;
    private static final String providerTag = "";
    public static final String PROVIDER_NAME = "";

    public TranskeyProvider() {
        super("", 0.1d, "");
        AccessController.doPrivileged(new RegisterAction(this));
    }

    final void registerPatterns() {
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
        put(RecycleUtils.decodeString(""),
                PatternTable.decodeText(""));
    }

    public static void install() {
        Object obj = TranskeyProvider.class;
        synchronized (obj) {
            if (!registered) {
                try {
                    TranskeyProvider provider = new TranskeyProvider();
                    Provider[] providers = Security.getProviders();
                    int i = 0;
                    // Insert ahead of the matching provider if present, otherwise append at the end
                    while (i < providers.length) {
                        if (providers[i].getName().equals(RecycleUtils.decodeString(""))) {
                            Security.insertProviderAt(provider, i);
                            registered = true;
                            return;
                        }
                        i++;
                    }
                    Security.addProvider(provider);
                    registered = true;
                    return;
                } catch (SecurityException e) {
                    System.out.println(new StringBuilder().insert(0, PatternTable.decodeText("")).append(e).toString());
                }
            }
        }
    }
}
