// Stand-in for the Agricultural Bank of China app caller (com.example.caller), which no registry
// serves. Billing: isBankABCAvaiable asks the package manager whether the bank app
// (BANK_ABC_PACKAGE "com.android.bankabc") is installed, which it is not here; startBankABC hands
// the payment to that app as an Intent (action ACTION_PAY, package BANK_ABC_PACKAGE, String extras
// "callerPackage", "callerActivity", "method", "tokenID").
package com.example.caller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BankABCCaller {

    public static final String BANK_ABC_PACKAGE = "com.android.bankabc";
    public static final String ACTION_PAY = "com.android.bankabc.action.PAY";

    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_ABC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startBankABC(Context context, String callerPackage, String callerActivity, String method,
                                    String tokenId) {
        Intent intent = new Intent(ACTION_PAY);
        intent.setPackage(BANK_ABC_PACKAGE);
        intent.putExtra("callerPackage", callerPackage);
        intent.putExtra("callerActivity", callerActivity);
        intent.putExtra("method", method);
        intent.putExtra("tokenID", tokenId);
        context.startActivity(intent);
    }
}
