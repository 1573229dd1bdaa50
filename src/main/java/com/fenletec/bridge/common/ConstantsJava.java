package com.fenletec.bridge.common;

/**
 * Constants read from Java-style APIs. emailAddressSupport is an array because Intent.EXTRA_EMAIL
 * takes the recipients as String[].
 */
public final class ConstantsJava {
    public static final String[] emailAddressSupport = {"support@example.com"};

    private ConstantsJava() {
    }
}
