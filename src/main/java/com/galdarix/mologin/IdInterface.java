/*
 * Callback that receives the chosen account's id as text.
 */
package com.galdarix.mologin;

public interface IdInterface {
    void onAccountChosen(String accountId);
}
