/*
 * Serializable group of three LoginCheckStatus values, one per tag, read and written through plain
 * getters and setters. Each starts null, so callers must check before use. Serializing this also
 * serializes the three status objects.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;

public class Logintags  implements Serializable {
    private LoginCheckStatus  zombie;
    private LoginCheckStatus   nostore;
    private LoginCheckStatus   gylFreezed;

    public LoginCheckStatus getZombie() {
        return zombie;
    }

    public void setZombie(LoginCheckStatus zombie) {
        this.zombie = zombie;
    }

    public LoginCheckStatus getNostore() {
        return nostore;
    }

    public void setNostore(LoginCheckStatus nostore) {
        this.nostore = nostore;
    }

    public LoginCheckStatus getGylFreezed() {
        return gylFreezed;
    }

    public void setGylFreezed(LoginCheckStatus gylFreezed) {
        this.gylFreezed = gylFreezed;
    }
}
