/*
 * Holds two boolean flags fixed by the constructor, and only the second one can be read back,
 * through a().
 */
package com.amap.api.services.a;

final class x {
    private boolean a = false;
    private boolean b = false;

    public x(boolean firstFlag, boolean secondFlag) {
        this.a = firstFlag;
        this.b = secondFlag;
    }

    public final boolean a() {
        return this.b;
    }
}
