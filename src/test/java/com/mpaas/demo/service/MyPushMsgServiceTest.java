package com.mpaas.demo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;
import com.mpaas.demo.bean.CustomerInfo;
import com.mpaas.demo.utils.Const;
import com.mpaas.mps.adapter.api.MPPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The push token is kept in Const and bound to the customer once the customer is known. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMsgServiceTest {

    @Test
    public void receivedTokenIsStoredAndBoundToTheKnownCustomer() throws Exception {
        // With no customer the token is only stored, not bound.
        Const.setCustomerInfo(null);
        receive("push-token-1");
        assertEquals("push-token-1", storedPushToken());
        assertNotEquals("push-token-1", MPPush.getBoundToken());

        CustomerInfo customer = new CustomerInfo();
        customer.setCustomerCode("C0001");
        // Once a customer is known, the next token is bound with its customer code as user id.
        Const.setCustomerInfo(customer);
        receive("push-token-2");
        assertEquals("push-token-2", storedPushToken());
        assertEquals("C0001", MPPush.getBoundUserId());
        assertEquals("push-token-2", MPPush.getBoundToken());
    }

    /** The push channel hands the token over by starting the service. */
    private static void receive(String token) {
        Intent intent = new Intent().putExtra(MPPushMsgServiceAdapter.EXTRA_TOKEN, token);
        // startCommand delivers the intent the way a real start of the service would.
        Robolectric.buildService(MyPushMsgService.class, intent).create().startCommand(0, 1);
    }

    /** Const keeps the token for the app; it has no getter, so the field is read. */
    private static String storedPushToken() throws Exception {
        // A rename of PushToken in Const breaks this lookup only when the test runs, not at
        // compile time.
        Field field = Const.class.getDeclaredField("PushToken");
        field.setAccessible(true);
        return (String) field.get(null);
    }
}
