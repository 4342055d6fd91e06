/*
 * Serializable holder of three String values under the uppercase keys ADMIN, FINANCE and
 * APPLIANCES. Each starts null, and the accessors only read or replace the field, keeping the
 * uppercase field names in their method names.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;

public class PostBean implements Serializable {
    private String ADMIN;
    private String FINANCE;
    private String APPLIANCES;

    public String getADMIN() {
        return ADMIN;
    }

    public void setADMIN(String ADMIN) {
        this.ADMIN = ADMIN;
    }

    public String getFINANCE() {
        return FINANCE;
    }

    public void setFINANCE(String FINANCE) {
        this.FINANCE = FINANCE;
    }


    public String getAPPLIANCES() {
        return APPLIANCES;
    }

    public void setAPPLIANCES(String APPLIANCES) {
        this.APPLIANCES = APPLIANCES;
    }
}
